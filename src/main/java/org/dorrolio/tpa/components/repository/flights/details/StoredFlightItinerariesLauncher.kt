/*
 * Starts the lookup of the active account's stored flight itineraries and delivers the result to a
 * suspended caller through the given continuation. The account result goes to onFailurePass with
 * the continuation, then onSuccessLaunch on the caller's scope runs a block that builds a
 * StoredFlightItinerariesSuccessHandler for that account.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class StoredFlightItinerariesLauncher(
    private val repository: FlightsDetailsRepositoryImpl,
) {
    /**
     * On the success path this method does not resume the continuation itself; the launched
     * handler does, so the caller stays suspended until the DAO read finishes.
     */
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, List<FlightItinerary>>>,
    ) = repository.activeAccount.onFailurePass(continuation)
        .onSuccessLaunch(scope) { activeAccount ->
            StoredFlightItinerariesSuccessHandler(repository, continuation)
                .invoke(this, activeAccount)
        }
}
