/*
 * Looks up the active account and, when it is found, launches a read of the locally stored
 * passport block for the flights query; a failed lookup is passed to the continuation instead.
 */
package org.dorrolio.tpa.components.repository.flights.details

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class GetLocalLambda (private val repository: FlightsDetailsRepositoryImpl, private val flightsQuery: GetFlightsQuery) {
    suspend fun invoke(scope: CoroutineScope,
                       continuation: CancellableContinuation<Either<RuntimeFailure, ItineraryDetailsRequest>>) {
        // The handler receives the account string from the successful result and hands the same
        // continuation on, so getLocalPassportBlock can resume it.
        val getActiveAccountHandler: suspend CoroutineScope.(String) -> Unit = { repository.getLocalPassportBlock(flightsQuery, continuation, it) }
        val getActiveAccountResult = repository.getActiveAccount()
        getActiveAccountResult.onFailurePass(continuation).onSuccessLaunch(scope, getActiveAccountHandler)
    }
}
