/*
 * UI actions for the travel reasons screen; the no-network dialog carries a controller event as
 * its try-again event.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class TravelReasonsContextualAction : ContextualAction {
    data class ShowNoNetworkDialog(val tryAgainEvent: TravelReasonsControllerEvent) : TravelReasonsContextualAction()
}
