/*
 * Builds the network invitations request from repository invitation parameters. Each action and
 * its optional shared-data list are copied into the request's own detail types.
 */
package org.dorrolio.tpa.components.repository.invitations.model

import org.dorrolio.contactless.services.rules.invitationsforactions.request.ActionDetails
import org.dorrolio.contactless.services.rules.invitationsforactions.request.DataSharedDetails
import org.dorrolio.contactless.services.rules.invitationsforactions.request.InvitationsRequest
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.invitations.InvitationsParams

internal class InvitationParamsToRequestMapper : RepositoryMapper<InvitationsRequest, InvitationsParams> {


    override fun map(model: InvitationsParams): InvitationsRequest {
        val actions = model.actions.map {
            // The arguments are positional, so their order must follow the request ActionDetails
            // constructor. A null dataShared stays null, but a missing validFrom or validUntil is
            // sent as an empty string.
            ActionDetails(
                it.journey, it.trigger, it.dataPrivacyURL, it.id, it.displayText, it.dataShared?.map { dataShared ->
                    DataSharedDetails(
                        dataShared.message, dataShared.schemaId, dataShared.attributes, dataShared.credentialsDefinitionIds
                    )
                }, it.verifyingParty, it.validFrom ?: "", it.validUntil ?: ""
            )
        }
        return InvitationsRequest(actions)
    }

}
