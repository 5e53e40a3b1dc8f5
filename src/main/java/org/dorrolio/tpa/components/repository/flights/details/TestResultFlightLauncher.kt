/*
 * Starts the lookup of the single itinerary tied to a test taken on testTakenDate for the active
 * account and delivers it through a continuation. It uses the same onFailurePass and
 * onSuccessLaunch chain as the stored-itineraries launcher, passing the account, date and
 * continuation to TestResultFlightSuccessHandler.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class TestResultFlightLauncher(
    private val repository: FlightsDetailsRepositoryImpl,
    private val testTakenDate: String,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, FlightItinerary>>,
    ) = repository.activeAccount.onFailurePass(continuation)
        .onSuccessLaunch(scope) { activeAccount ->
            TestResultFlightSuccessHandler(repository, testTakenDate, continuation)
                .invoke(this, activeAccount)
        }
}
