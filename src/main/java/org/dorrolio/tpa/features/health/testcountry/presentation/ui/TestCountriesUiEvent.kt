/*
 * User actions on the test countries screen: tapping a list item, which carries that item, or
 * tapping the lab locator.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class TestCountriesUiEvent : UiEvent {
    data class ItemOnClick(val item: RecyclerItem) : TestCountriesUiEvent()
    object LabLocatorClicked : TestCountriesUiEvent()
}
