/*
 * User actions from the adding-flight screen: tapping a list item, which carries its RecyclerItem,
 * or the single none-of-these choice.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class AddingFlightUiEvent: UiEvent {
  data class FlightItemClicked(val item: RecyclerItem): AddingFlightUiEvent()

  object NoneOfTheseClicked : AddingFlightUiEvent()
}
