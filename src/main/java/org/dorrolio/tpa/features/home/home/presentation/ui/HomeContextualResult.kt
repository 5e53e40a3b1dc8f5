/*
 * Results for the home screen under ContextualResult: a notification payload, a retry event for
 * the no-network dialog, or a flight dialog request.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import androidx.work.Data
import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class HomeContextualResult : ContextualResult {
    data class ShowTestResultsNotification(val testData: Data) : HomeContextualResult()
    data class ShowNoNetworkDialog(val tryAgainEvent: HomeControllerEvent) : HomeContextualResult()
    object ShowAddFlightTicketDialog : HomeContextualResult()
}
