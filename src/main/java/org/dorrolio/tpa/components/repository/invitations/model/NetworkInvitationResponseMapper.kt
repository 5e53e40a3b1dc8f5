/*
 * Turns the network invitations response into repository invitation data, with one
 * InvitationDetails per returned invitation, in the same order.
 */
package org.dorrolio.tpa.components.repository.invitations.model

import org.dorrolio.contactless.services.rules.invitationsforactions.model.InvitationsResponse
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.invitations.Invitation
import org.dorrolio.tpa.components.repository.invitations.InvitationDetails
import org.dorrolio.tpa.components.repository.invitations.RepositoryInvitationsData

internal class NetworkInvitationResponseMapper :
    RepositoryMapper<RepositoryInvitationsData, InvitationsResponse> {

    override fun map(model: InvitationsResponse): RepositoryInvitationsData {
        val inivitationDetails = model.invitations.map {
            // Only shortInviteUrl is read from each nested invitation. An empty invitations list
            // gives repository data holding an empty list, not a failure.
            InvitationDetails(
                id = it.id,
                requestId = it.requestId,
                threadId = it.threadId,
                invitation = Invitation(shortInviteUrl = it.invitation.shortInviteUrl),
                actionId = it.actionId,
                journey = it.journey
            )
        }
        return RepositoryInvitationsData(inivitationDetails)
    }

}
