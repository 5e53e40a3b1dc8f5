/*
 * One-off add-flights actions: a booking reference explanation dialog, or a no-network dialog
 * holding the event to retry.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class AddFlightsContextualAction : ContextualAction {

    object OpenBookingReferenceTitleExplanationDialog : AddFlightsContextualAction()

    data class ShowNoNetworkDialog(val tryAgainEvent: AddFlightsControllerEvent) : AddFlightsContextualAction()
}
