package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation

import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.app.lifecycle.ContextualAction

/**
 * Being sealed, a when over these actions can cover every case without an else branch. The object
 * members carry no data and are singletons, while the data classes compare by value, so two
 * dialogs with the same four Ints are equal.
 */
sealed class MrzContextualAction : ContextualAction {

    /**
     * Requests the given permission, e.g. one of [android.Manifest.permission].
     */
    data class PermissionRequest(val permission: String) : MrzContextualAction()

    /**
     * Shows passport reading using Regula.
     */
    object ShowRegulaNfc : MrzContextualAction()

    /**
     * Shows a permission rationale to the user.
     */
    data class ShowPermissionRationale(val data: PermissionRationaleData) : MrzContextualAction()

    /**
     * Shows an error dialog with retry and skip buttons.
     */
    data class ShowErrorDialog(
        val title: Int,
        val message: Int,
        val buttonRetry: Int,
        val buttonSkip: Int
    ) : MrzContextualAction()

    /**
     * Shows an error when camera permission is denied.
     */
    object ShowCameraPermissionErrorDialog : MrzContextualAction()

    /**
     * Shows an error dialog when passport matching fails.
     */
    data class ShowPassportMatchingFailedErrorDialog(
        val title: Int,
        val message: Int,
        val buttonRetry: Int,
        val buttonSkip: Int
    ) : MrzContextualAction()

    /**
     * Shows an error when no network was found and it is needed for accessing the server.
     */
    data class ShowNoNetworkDialog(val tryAgainEvent: MrzControllerEvent) : MrzContextualAction()
}
