/*
 * Queries the flight DAO for the itinerary that matches the active account and testTakenDate, then
 * resumes the waiting continuation exactly once with that itinerary or an error.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class TestResultFlightSuccessHandler(
    private val repository: FlightsDetailsRepositoryImpl,
    private val testTakenDate: String,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, FlightItinerary>>,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        activeAccount: String,
    ) {
        // The query result is nullable, and null is the only case this handler treats as missing.
        val itinerary = repository.flightDao.getTestResultFlight(activeAccount, testTakenDate)

        // Both branches feed one resume call, so a null result becomes the same
        // sqlNoEntryFoundError used for an empty itinerary list.
        continuation.resume(
            if (itinerary != null) {
                Either.Success(itinerary)
            } else {
                RepoErrorConstants.sqlNoEntryFoundError(Exception())
            },
        )
    }
}
