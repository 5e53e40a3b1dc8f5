/*
 * Controller events for QR scanning: setup values when the view is created, plus signals about a
 * gallery image.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class QrScanControllerEvent : ControllerEvent {

    /**
     * isRegula defaults to false, so callers may omit it; countryCode may be null.
     */
    data class OnViewCreated(
        val title: String,
        val qrFromPhotosAllowed: Boolean,
        val isRegula: Boolean = false,
        val countryCode: String?,
    ) : QrScanControllerEvent()

    object OnImageNotPicked : QrScanControllerEvent()

    object StartProcessingGalleryImage : QrScanControllerEvent()
}
