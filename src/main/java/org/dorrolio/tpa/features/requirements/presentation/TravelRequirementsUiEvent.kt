/*
 * Defines the two user actions the travel requirements screen reports: tapping a list row, or
 * closing.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class TravelRequirementsUiEvent : UiEvent {
    data class ItemOnClick(val item: RecyclerItem) : TravelRequirementsUiEvent()
    object CloseClicked : TravelRequirementsUiEvent()
}
