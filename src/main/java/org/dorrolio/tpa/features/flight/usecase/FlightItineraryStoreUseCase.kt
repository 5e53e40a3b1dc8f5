/*
 * Stores a chosen flight itinerary by passing it straight to the flight details repository, which
 * is resolved through Koin.
 */
package org.dorrolio.tpa.features.flight.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.koin.core.component.inject

class FlightItineraryStoreUseCase : BaseUseCase {

    private val flightsDetailsRepository: FlightsDetailsRepository by inject()

    /**
     * This is a suspend function, so callers must invoke it from a coroutine; any failure from the
     * repository reaches the caller unchanged.
     */
    suspend fun storeFlightSelected(flightItinerary: FlightItinerary) {
        flightsDetailsRepository.storeFlightItinerary(flightItinerary)
    }
}
