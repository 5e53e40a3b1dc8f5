/*
 * Loads invitations for actions on a chosen flight. The itinerary and the triggerType of the
 * trigger are packed into ActionsParams and passed to the injected
 * InvitationsForActionsRepository, whose get result is returned as is.
 */
package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.actions.ActionsParams
import org.dorrolio.tpa.components.repository.invitations.InvitationsForActionsRepository
import org.koin.core.component.inject

class InviteForActionsUseCase : BaseUseCase {

    private val invitationsForActionsRepository: InvitationsForActionsRepository by inject()

    suspend fun getInvitationsForFlightSelected(
        flightItinerary: FlightItinerary,
        actionTriggerType: ActionTriggerType
    ) = invitationsForActionsRepository.get(getActionsParams(flightItinerary,actionTriggerType))

    /**
     * ActionsParams takes the trigger value first and the itinerary second.
     */
    private fun getActionsParams(flightItinerary: FlightItinerary,actionTriggerType: ActionTriggerType) : ActionsParams {
        return ActionsParams(actionTriggerType.triggerType, flightItinerary)
    }
}
