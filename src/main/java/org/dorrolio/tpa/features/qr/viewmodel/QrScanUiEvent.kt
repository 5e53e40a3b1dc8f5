/*
 * QR scan UI events: success carries a list of strings, failure carries its exception, and cancel
 * or gallery taps carry nothing.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class QrScanUiEvent : UiEvent {
    data class QrScanOnSuccess(val result: List<String>) : QrScanUiEvent()
    data class QrScanOnFailure(val e: Exception) : QrScanUiEvent()
    object QrScanOnCancel : QrScanUiEvent()
    object ScanQRFromGalleryClicked : QrScanUiEvent()
}
