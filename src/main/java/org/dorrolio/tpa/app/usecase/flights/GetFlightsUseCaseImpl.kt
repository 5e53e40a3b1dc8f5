/*
 * Use case for flight itineraries that passes each call to a Koin-injected
 * FlightsDetailsRepository and returns its Either result unchanged, which is either a
 * RuntimeFailure or a list of itineraries.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class GetFlightsUseCaseImpl : GetFlightsUseCase {
    /**
     * Resolved lazily from Koin on first use, so the repository must be registered before either
     * method runs.
     */
    private val flightsDetailsRepository: FlightsDetailsRepository by inject()

    override suspend fun getFlights(
        getFlightsQuery: GetFlightsQuery,
        userId: String?
    ): Either<RuntimeFailure, List<FlightItinerary>> {
        return flightsDetailsRepository.getFlightDetails(getFlightsQuery, userId)
    }
    override suspend fun getAllFlights(): Either<RuntimeFailure, List<FlightItinerary>> {
        return flightsDetailsRepository.getStoredFlightItineraries()
    }
}
