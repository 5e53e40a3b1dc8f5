/*
 * ContextualResult outcomes for QR scanning: permission answers arrive as a list, and a picked
 * gallery image arrives already wrapped as an ML Kit InputImage.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import com.google.mlkit.vision.common.InputImage
import org.dorrolio.tpa.app.base.PermissionResult
import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class QrScanContextualResult : ContextualResult {
    data class PermissionRequestResult(
        val permission: List<PermissionResult>
    ) : QrScanContextualResult()

    data class GalleryImageResult(
        val inputImage: InputImage
    ) : QrScanContextualResult()
}
