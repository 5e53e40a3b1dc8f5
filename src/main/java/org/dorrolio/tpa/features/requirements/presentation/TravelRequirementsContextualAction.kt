/*
 * Names the one-off actions this screen can ask its host to perform.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class TravelRequirementsContextualAction : ContextualAction {
    object MakeDialogFullScreen : TravelRequirementsContextualAction()

    /**
     * Holds the event to be sent again when the user tries again.
     */
    data class ShowNoNetworkDialog(
        val tryAgainEvent: TravelRequirementsControllerEvent
    ) : TravelRequirementsContextualAction()
}
