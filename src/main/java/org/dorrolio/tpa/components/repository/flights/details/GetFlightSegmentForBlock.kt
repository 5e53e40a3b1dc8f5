/*
 * Loads one flight segment for the active account by segment id and delivers it through the
 * continuation. After the account lookup succeeds, a coroutine on scope asks flightDao for the
 * segment rows and resumes the caller with the first row or an error.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal fun FlightsDetailsRepositoryImpl.getFlightSegmentForBlock(
    segmentId: String,
    scope: CoroutineScope,
    continuation: CancellableContinuation<Either<RuntimeFailure, Flight>>
) {
    getActiveAccount()
        .onFailurePass(continuation)
        .onSuccessLaunch(scope) { activeUser ->
            val dao = flightDao

            val response = dao.getFlightSegment(activeUser, segmentId)
            // Null and empty lists both become the no-entry error; with several rows, say three,
            // only the first is returned and the other two are dropped.
            val flight = response
                ?.takeIf(List<Flight>::isNotEmpty)
                ?.let { Either.Success(it.first()) }
                ?: RepoErrorConstants.sqlNoEntryFoundError(Exception())
            continuation.resume(flight)
        }
}
