/*
 * Use case that reads stored flight data from two Koin-injected repositories. Journeys are
 * returned directly, while stored itineraries go to a caller-supplied callback instead of being
 * returned.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyFetchParams
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class GetStoredFlightsUseCase : BaseUseCase {
    private val flightsDetailsRepository: FlightsDetailsRepository by inject()
    private val journeyRepository: JourneyRepository by inject()

    /**
     * Fetch and return repository journeys
     */
    suspend fun getJourneys() = journeyRepository.get(JourneyFetchParams())

    /**
     * Fetch stored flight itineraries and forward the outcome
     * @param callback to forward response to invoking classes
     */
    suspend fun allStoredFlights(callback: (Either<RuntimeFailure, List<FlightItinerary>>) -> Unit) {
        val result = flightsDetailsRepository.getStoredFlightItineraries()
        // The failure branch is handed to onFailurePass along with the callback. The success
        // branch wraps the itinerary list in a new Either.Success and passes that to the callback.
        result.onFailurePass(callback).onSuccess { flightItineraryList ->
            callback(Either.Success(flightItineraryList))
        }
    }
}
