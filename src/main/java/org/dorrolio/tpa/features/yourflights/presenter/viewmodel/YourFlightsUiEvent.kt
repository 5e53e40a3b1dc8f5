/*
 * Lists the user actions the screen sends to its view model. Click events carry the tapped
 * RecyclerItem, while tab selections and button presses carry no data and so are singletons.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class YourFlightsUiEvent : UiEvent {
  object AddAFlightClicked : YourFlightsUiEvent()
  data class TestDetailsClicked(val item: RecyclerItem) : YourFlightsUiEvent()
  data class TravelRequirementsClicked(val item: RecyclerItem) : YourFlightsUiEvent()
  data class DocumentChecklistClicked(val item: RecyclerItem) : YourFlightsUiEvent()
  object PastSelected: YourFlightsUiEvent()
  object UpComingSelected: YourFlightsUiEvent()
  object AlertTestButtonClicked: YourFlightsUiEvent()
}
