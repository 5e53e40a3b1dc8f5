/*
 * Declares the suspending contract for loading flight itineraries, either by query or all at once,
 * with each result returned as an Either of RuntimeFailure or itineraries.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.core.models.RuntimeFailure

interface GetFlightsUseCase : BaseUseCase {
    /**
     * userId defaults to null, so callers may pass only the query.
     */
    suspend fun getFlights(
        getFlightsQuery: GetFlightsQuery,
        userId: String? = null
    ): Either<RuntimeFailure, List<FlightItinerary>>

    suspend fun getAllFlights(): Either<RuntimeFailure, List<FlightItinerary>>
}
