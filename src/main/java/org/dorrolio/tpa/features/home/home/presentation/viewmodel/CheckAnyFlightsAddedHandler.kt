/*
 * Sets the add-flights home banner from the result of the flight itinerary lookup, then starts the
 * health documents check. A failure or an empty list adds the banner and a non-empty list removes
 * it. When the dismissal flag in preferences is true, neither happens and the banner state stays
 * as it was.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeBannerState

internal class CheckAnyFlightsAddedHandler(
    private val viewModel: HomeViewModelImpl
) : Function1<Either<out RuntimeFailure, out List<FlightItinerary>>, Unit> {
    override fun invoke(
        it: Either<out RuntimeFailure, out List<FlightItinerary>>,
    ) {
        if (!viewModel.preferences.getBoolean("ADD_FLIGHTS_BANNER_DISMISSED", false)) {
            if (it is Either.Failure) {
                viewModel.addNewHomeBannerState(HomeBannerState.ADD_FLIGHTS)
            } else if (it is Either.Success) {
                if (it.data.isEmpty()) {
                    viewModel.addNewHomeBannerState(HomeBannerState.ADD_FLIGHTS)
                } else {
                    viewModel.removeHomeBannerState(HomeBannerState.ADD_FLIGHTS)
                }
            }
        }
        // This runs whatever the result or the flag, so the certificates check always follows the
        // flights check.
        viewModel.viewModelScope.launch { viewModel.checkIfHealthDocumentsAdded() }
    }
}
