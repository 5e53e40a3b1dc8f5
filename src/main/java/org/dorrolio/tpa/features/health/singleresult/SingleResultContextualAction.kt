/*
 * Defines one contextual action, a no-network dialog that holds the controller event to try again.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class SingleResultContextualAction : ContextualAction {
    data class ShowNoNetworkDialog(val tryAgainEvent: SingleResultControllerEvent) : SingleResultContextualAction()
}
