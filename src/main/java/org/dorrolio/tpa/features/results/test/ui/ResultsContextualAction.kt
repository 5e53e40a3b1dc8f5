/*
 * Defines the actions the results logic can send to its host. These are: observe a live list of
 * share credentials, show an error from an integer title and message, show a no-network dialog, or
 * change the menu icon.
 */
package org.dorrolio.tpa.features.results.test.ui

import androidx.lifecycle.MutableLiveData
import org.dorrolio.tpa.app.lifecycle.ContextualAction
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

sealed class ResultsContextualAction : ContextualAction {

    data class ObserveBusinessLogic(
        val shareCreds: MutableLiveData<List<ShareCredentialsNavArg>>,
    ) : ResultsContextualAction()

    data class DisplayError(val title: Int, val message: Int) : ResultsContextualAction()

    /**
     * Carries the event to be dispatched again when the user retries.
     */
    data class ShowNoNetworkDialog(val tryAgainEvent: ResultsControllerEvent) : ResultsContextualAction()

    object ChangeMenuIcon : ResultsContextualAction()
}
