/*
 * Abstract MVI view model base for the add-flight screen that fixes the six type parameters of
 * MviViewModelImpl and keeps the airline list and current choice as plain mutable fields for
 * subclasses to set.
 */
package org.dorrolio.tpa.features.searchflight.presenter.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.components.repository.flights.airlines.model.Airline
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsContextualAction
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsContextualResult
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsControllerEvent
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsNavigation
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsUiEvent
import org.dorrolio.tpa.features.searchflight.presenter.ui.AirlinesUiState

abstract class AddFlightViewModel: MviViewModelImpl<AirlinesUiState, AddFlightsUiEvent, AddFlightsNavigation, AddFlightsContextualAction, AddFlightsContextualResult, AddFlightsControllerEvent>() {

    /**
     * Starts empty until a subclass assigns it, and lives outside AirlinesUiState.
     */
    var airlineList:List<Airline> = listOf()
    /**
     * Null means no airline is chosen yet, and no check ties this value to airlineList.
     */
    var selectedAirline:Airline? = null

}
