/*
 * Picks the home navigation target from the loaded flight itineraries.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeNavigation

class NavigateToSeeTestResultsItineraries(
  private val viewModel: HomeViewModelImpl
) : (List<FlightItinerary>) -> Unit {
  override fun invoke(it: List<FlightItinerary>) {
    // An empty list falls back to the health view, like the failure callback.
    if (it.isEmpty()) {
      viewModel.navigation.postValue(HomeNavigation.ShowHealth)
    } else {
      viewModel.navigation.postValue(HomeNavigation.ShowFlights(
        true))
    }
  }
}
