/*
 * Fetches journeys for the given ids and passes the outcome to either OkToTravelFailureHandler or
 * OkToTravelActionsLoader. Both are built over an OkToTravelActionsBlock holding the same
 * credentials and continuation. The shared toShare collection is cleared before the fetch.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyFetchParams
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccessLaunch

internal suspend fun GetTravelStatusForFlightsUseCase.getActionsForOkToTravel(
    scope: CoroutineScope,
    continuation: CancellableContinuation<List<ShareCredentialsNavArg>?>,
    journeyIdsList: List<String?>,
    okToTravelCredentialsList: List<OkToTravelCredentialIssued>
) {
    // Clearing first keeps entries from an earlier call out of this result.
    toShare.clear()
    // Null journey ids are dropped before the fetch.
    journeyRepository
        .get(JourneyFetchParams(journeyIdsList.filterNotNull()))
        .onFailure {
            OkToTravelFailureHandler(OkToTravelActionsBlock(this, okToTravelCredentialsList), continuation)(it)
        }.onSuccessLaunch(scope) {
            // The label makes the use case the block's receiver regardless of any receiver the
            // success lambda has.
            OkToTravelActionsLoader(OkToTravelActionsBlock(this@getActionsForOkToTravel, okToTravelCredentialsList), continuation)(it)
        }
}
