/*
 * Loads the active account's itineraries from the flight DAO, migrates them when needed and
 * resumes the waiting continuation with either a no-entry error or the list sorted by
 * FlightItineraryDateComparator.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class StoredFlightItinerariesSuccessHandler(
    private val repository: FlightsDetailsRepositoryImpl,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, List<FlightItinerary>>>,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        activeAccount: String,
    ) {
        // Declared var because the migration step may replace this list.
        var itineraries = repository.flightDao.getFlightItineraries(activeAccount)
        if (itineraries.isEmpty()) {
            continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
            // Returning here keeps the continuation from being resumed a second time, which
            // CancellableContinuation rejects.
            return
        }

        // Migration runs only when isNeeded reports true, and its result is what gets sorted and
        // returned.
        if (repository.flightItineraryMigrations.isNeeded(itineraries)) {
            itineraries = repository.flightItineraryMigrations.migrate(itineraries)
        }

        // sortedWith returns a new, stably sorted list and leaves its input unchanged.
        continuation.resume(
            Either.Success(
                itineraries.sortedWith(FlightItineraryDateComparator()),
            ),
        )
    }
}
