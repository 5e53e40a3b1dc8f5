/*
 * Handles a failed account deletion by sending the view model, which it reaches through the
 * callback, a no-network dialog that carries the UserConfirmedDeletingAccount event.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeContextualResult
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeControllerEvent

internal class DeleteUserAccountFailureHandler(
    private val callback: DeleteUserAccountCallback
) : Function1<RuntimeFailure, Unit> {
    override fun invoke(
        it: RuntimeFailure,
    ) {
        // 998 is treated as a missing network connection
        if (it.code == ErrorConstants.NO_NETWORK) {
            // Only the no-network code leads to a result. Any other failure code ends here, with
            // no dialog and no event.
            callback.viewModel.submitContextualResult(HomeContextualResult.ShowNoNetworkDialog(HomeControllerEvent.UserConfirmedDeletingAccount))
        }
    }
}
