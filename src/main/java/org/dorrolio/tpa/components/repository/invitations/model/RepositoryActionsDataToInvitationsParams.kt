/*
 * Flattens stored itinerary actions into invitation parameters. Every action from every flight
 * segment of every itinerary is collected into one list, which is then converted field by field.
 */
package org.dorrolio.tpa.components.repository.invitations.model

import org.dorrolio.tpa.components.repository.actions.RepositoryActionsData
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.invitations.ActionDetails
import org.dorrolio.tpa.components.repository.invitations.DataSharedDetails
import org.dorrolio.tpa.components.repository.invitations.InvitationsParams

internal class RepositoryActionsDataToInvitationsParams : RepositoryMapper<InvitationsParams, RepositoryActionsData> {
    override fun map(model: RepositoryActionsData): InvitationsParams {
        // The order follows itinerary, then segment, then action. For example, segments holding 2,
        // 0 and 3 actions give 5 entries. Repeated actions are kept, not merged.
        val actions = model.itineraries.flatMap { itinerary ->
            itinerary.flightSegments.flatMap { flight ->
                flight.actions
            }
        }.map {
            // This DataSharedDetails is built positionally with schemaId last, while the request
            // mapper passes it second. Each call follows its own constructor, so a change to
            // either type's parameter order needs a matching change here.
            ActionDetails(
                journey = it.journey,
                trigger = it.trigger,
                dataPrivacyURL = it.dataPrivacyURL,
                id = it.id,
                displayText = it.displayText,
                dataShared = it.dataShared?.map { dataShared ->
                    DataSharedDetails(dataShared.message, dataShared.attributes, dataShared.credentialDefinitionIds, dataShared.schemaId)
                },
                verifyingParty = it.verifyingParty,
                validFrom = it.validFrom,
                validUntil = it.validUntil
            )
        }
        return InvitationsParams(actions)
    }

}
