/*
 * Screen state: the loading flag and label handed to the loading indicator, plus the rows
 * submitted to the list adapter.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class SharingHistoryUiState(
     override val isLoading: Boolean,
     val list: List<RecyclerItem>,
     override val loadingLabel: Int = 0
) : UiState
