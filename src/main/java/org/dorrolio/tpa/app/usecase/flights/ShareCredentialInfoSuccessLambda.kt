/*
 * Records an entry for one invitation once its share status has been fetched, and appends that
 * entry to a list the caller supplies.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlin.coroutines.Continuation
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.flights.model.ActionAttributes
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.invitations.InvitationDetails
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo

internal class ShareCredentialInfoSuccessLambda(
    private val invitation: InvitationDetails,
    private val useCase: GetTravelStatusForFlightsUseCase,
    private val continuation: Continuation<MutableList<ShareCredentialRepositoryInfo>>,
    private val actions: List<ActionAttributes>,
    private val flightItinerary: FlightItinerary,
    private val result: MutableList<ShareCredentialRepositoryInfo>,
    private val okToTravelCredentialsTemp: List<OkToTravelCredentialIssued>
) : (List<ShareCredentialRepositoryInfo>) -> Unit {

    /**
     * Expects a non-empty list, because first() throws NoSuchElementException on an empty one.
     * Only the first element's share status is used, and the rest are ignored.
     */
    override fun invoke(shareCredentialRepositoryInfo: List<ShareCredentialRepositoryInfo>) {
        // The new entry keeps this invitation's actions, itinerary and credentials, and takes only
        // the status from the fetched data.
        result.add(
            useCase.createShareCredentialsRepoInfo(
                shareCredentialRepositoryInfo.first().shareStatus,
                actions,
                invitation,
                flightItinerary,
                okToTravelCredentialsTemp
            )
        )
    }
}
