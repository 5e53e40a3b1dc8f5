/*
 * Defines the two user actions the vaccine countries screen reports: tapping a list item or the
 * FAQ button.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class VaccineCountriesUiEvent : UiEvent {
    data class ItemOnClick(val item: RecyclerItem) : VaccineCountriesUiEvent()
    object FAQSClicked : VaccineCountriesUiEvent()
}
