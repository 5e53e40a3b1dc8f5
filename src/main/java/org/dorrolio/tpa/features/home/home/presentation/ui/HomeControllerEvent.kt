/*
 * Defines the closed set of events the home screen controller can receive; being sealed, a `when`
 * over them can cover every case, and several carry account, QR code or test-result payloads.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import androidx.work.Data

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class HomeControllerEvent : ControllerEvent {
    object OnViewCreated : HomeControllerEvent()
    object UserConfirmedDeletingAccount : HomeControllerEvent()
    /**
     * Both fields are nullable, so handlers must cope with a missing account name or type.
     */
    data class AccountSelected(val accountName: String?, val accountType: String?) :
        HomeControllerEvent()

    data class QRScanned(val qrCode: String?) : HomeControllerEvent()
    object StartFetchingTestResults : HomeControllerEvent()
    /**
     * The payload is a WorkManager Data key-value map.
     */
    data class TestResultsFetched(val testData: Data) : HomeControllerEvent()
    /**
     * Unlike the scan events, the QR code here is non-null.
     */
    data class Share(val qrCode: String) : HomeControllerEvent()
    object AddPassportClicked : HomeControllerEvent()
    object AddSelfieClicked : HomeControllerEvent()
    object ShowWrongQRError : HomeControllerEvent()
    data class OnQRScanned(val qrCode: String?) : HomeControllerEvent()
}
