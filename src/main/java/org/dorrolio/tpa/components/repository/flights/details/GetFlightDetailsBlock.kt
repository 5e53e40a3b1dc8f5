/*
 * Fetches flight details in two stages: it builds an itinerary-details request from the query,
 * then calls getRemote with that request and the user id, handing each stage's failure or success
 * to the caller's continuation.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.models.RuntimeFailure

internal suspend fun FlightsDetailsRepositoryImpl.getFlightDetailsBlock(
    flightsQuery: GetFlightsQuery,
    userId: String,
    scope: CoroutineScope,
    continuation: CancellableContinuation<Either<RuntimeFailure, List<FlightItinerary>>>
) {
    // getRemote runs inside the lambda launched on scope, which receives the built request as it.
    getItineraryDetailsRequest(flightsQuery)
        .onFailurePass(continuation)
        .onSuccessLaunch(scope) { getRemote(it, userId).onFailurePass(continuation).onSuccessPass(continuation) }
}
