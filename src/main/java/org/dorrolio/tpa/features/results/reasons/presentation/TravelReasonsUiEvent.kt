/*
 * User actions the screen reports: a click on a list item, carrying that item, and a click on
 * close.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class TravelReasonsUiEvent : UiEvent {
    data class ItemOnClick(val item: RecyclerItem) : TravelReasonsUiEvent()
    object CloseClicked : TravelReasonsUiEvent()
}
