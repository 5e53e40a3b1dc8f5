/*
 * Screen state with a loading flag, list rows and a title string resource; loadingLabel defaults
 * to 0 when the caller supplies none.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class TravelReasonsUiState(
    override val isLoading: Boolean,
    val list: List<RecyclerItem>,
    @StringRes val reasonsTitle: Int,
    @StringRes override val loadingLabel: Int = 0
) : UiState
