/*
 * A sealed set of two dialog actions for the health results screen: the no-network one holds a
 * controller event, and the check-flights one holds an Int document name.
 */
package org.dorrolio.tpa.features.health.testresults

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class HealthResultsContextualAction : ContextualAction {
    data class ShowNoNetworkDialog(val tryAgainEvent: HealthResultsControllerEvent) :
        HealthResultsContextualAction()

    data class ShowCheckFlightsDialog(val healthDocumentName: Int) :
        HealthResultsContextualAction()
}
