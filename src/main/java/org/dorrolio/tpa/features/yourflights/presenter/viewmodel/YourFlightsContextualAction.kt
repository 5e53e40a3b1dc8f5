/*
 * Closed set of contextual actions: showing a migration dialog, showing a no-network dialog that
 * carries a controller event, and starting test-result polling.
 */
package org.dorrolio.tpa.features.yourflights.presenter.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class YourFlightsContextualAction : ContextualAction {
    object ShowFlightsBeingMigratedDialog : YourFlightsContextualAction()
    data class ShowNoNetworkDialog(val tryAgainEvent: YourFlightsControllerEvent) : YourFlightsContextualAction()
    object StartPollingTestResults : YourFlightsContextualAction()
}
