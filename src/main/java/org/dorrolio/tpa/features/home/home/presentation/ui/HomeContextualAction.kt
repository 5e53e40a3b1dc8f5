/*
 * One-off home screen actions under ContextualAction; objects carry no data, while the data
 * classes hold the WorkManager Data or event they need.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import androidx.work.Data
import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class HomeContextualAction : ContextualAction {
    object ShowAccountDeletionConfirmation : HomeContextualAction()

    data class ShowPushNotification(val testData: Data) : HomeContextualAction()

    object FetchTestResults : HomeContextualAction()
    object ShowAddFlightTicketDialog : HomeContextualAction()
    /**
     * Keeps the event to send again if the user retries from the offline dialog.
     */
    data class ShowOfflineDialog(val tryAgainEvent: HomeControllerEvent) : HomeContextualAction()
}
