/*
 * Records an entry for one invitation when the lookup of its share status fails, so the invitation
 * still appears in the result.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlin.coroutines.Continuation
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.flights.model.ActionAttributes
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.invitations.InvitationDetails
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.models.ShareStatus

internal class ShareCredentialInfoFailureLambda(
    private val invitation: InvitationDetails,
    private val useCase: GetTravelStatusForFlightsUseCase,
    private val continuation: Continuation<MutableList<ShareCredentialRepositoryInfo>>,
    private val actions: List<ActionAttributes>,
    private val flightItinerary: FlightItinerary,
    private val result: MutableList<ShareCredentialRepositoryInfo>,
    private val okToTravelCredentialsTemp: List<OkToTravelCredentialIssued>
) : (RuntimeFailure) -> Unit {

    /**
     * The failure is not inspected. Every failure produces the same entry, built with the default
     * share status and this invitation's actions, itinerary and issued credentials.
     */
    override fun invoke(runtimeFailure: RuntimeFailure) {
        // Nothing is returned. The caller sees the entry only through the list it passed in, which
        // is changed in place.
        result.add(
            useCase.createShareCredentialsRepoInfo(
                shareStatus = ShareStatus.DEFAULT,
                actions = actions,
                invitation = invitation,
                flightItinerary = flightItinerary,
                okToTravelCredentialsTemp
            )
        )
    }
}
