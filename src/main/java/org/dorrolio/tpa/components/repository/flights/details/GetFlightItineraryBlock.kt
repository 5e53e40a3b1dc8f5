/*
 * Looks up a stored flight itinerary for the active account by booking reference and delivers the
 * result through the continuation. A failed account lookup goes to onFailurePass. On success, a
 * coroutine on scope queries flightDao with the account and the booking reference.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal fun FlightsDetailsRepositoryImpl.getFlightItineraryBlock(
    bookingRef: String,
    scope: CoroutineScope,
    continuation: CancellableContinuation<Either<RuntimeFailure, FlightItinerary>>
) {
    getActiveAccount()
        .onFailurePass(continuation)
        .onSuccessLaunch(scope) { activeUser ->
            val response = flightDao.getFlightItinerary(activeUser, bookingRef)
            // A null row becomes the no-entry error instead of a success, so a missing booking
            // still resumes the caller, with a failure.
            val flightItinerary = response
                ?.let { Either.Success(response) }
                ?: RepoErrorConstants.sqlNoEntryFoundError(Exception())
            continuation.resume(flightItinerary)
        }
}
