/*
 * Defines the two dialog requests this feature can raise, as a sealed hierarchy so a `when` over
 * them can be exhaustive.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class ShareCredentialsContextualAction : ContextualAction {
    /**
     * The title and message are Int values, not text.
     */
    data class ShowErrorDialog(
        val title: Int,
        val message: Int
    ) : ShareCredentialsContextualAction()

    data class ShowNoNetworkDialog(
        val tryAgainEvent: ShareCredentialsControllerEvent
    ) : ShareCredentialsContextualAction()
}
