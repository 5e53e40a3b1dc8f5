/*
 * One-off actions for the sharing-history screen; the no-network dialog carries a controller event
 * as its try-again event.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class SharingHistoryContextualAction : ContextualAction {

     data class ShowNoNetworkDialog(
          val tryAgainEvent: SharingHistoryControllerEvent
     ) : SharingHistoryContextualAction()
}
