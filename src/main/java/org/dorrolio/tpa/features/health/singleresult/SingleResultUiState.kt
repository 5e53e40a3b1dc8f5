/*
 * Screen state made of the loading flag, a loadingLabel that defaults to 0, and the recycler items
 * to show.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class SingleResultUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int = 0,
    val list: List<RecyclerItem>
) : UiState
