/*
 * Models user input on the checklist screen. ItemClicked pairs a view id with its row item, so a
 * handler can tell which view inside a row was tapped.
 */
package org.dorrolio.tpa.features.checklist.presenter

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class ChecklistUiEvent : UiEvent {

    data class ItemClicked(val viewId: Int, val item: RecyclerItem) : ChecklistUiEvent()
    data class CheckboxClicked(val isChecked: Boolean) : ChecklistUiEvent()
    object TravelRequirementsClicked : ChecklistUiEvent()
    object SubmitButtonClicked : ChecklistUiEvent()

}
