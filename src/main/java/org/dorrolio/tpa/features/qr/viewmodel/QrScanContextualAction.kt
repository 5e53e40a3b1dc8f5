/*
 * Closed set of ContextualAction requests for QR scanning; because the class is sealed, a `when`
 * over it can cover all four cases without an else branch.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class QrScanContextualAction : ContextualAction {
    data class PermissionRequest(
        val permission: String
    ) : QrScanContextualAction()

    data class ShowPermissionRationale(
        val data: PermissionRationaleData
    ) : QrScanContextualAction()

    data class ShowErrorDialog(
        val title: Int,
        val message: Int,
        val buttonText: Int,
    ) : QrScanContextualAction()

    /**
     * Carries no data, so one shared object serves every launch request.
     */
    object LaunchGalleryToPickImage : QrScanContextualAction()
}
