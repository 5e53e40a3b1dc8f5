/*
 * Defines the events fed into the results logic. They cover creation with result ids and a journey
 * id, share clicks, and QR scans whose code may be null. They also cover a request to show the
 * wrong-QR error and loading a journey's details to display its health credentials.
 */
package org.dorrolio.tpa.features.results.test.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class ResultsControllerEvent : ControllerEvent {
    data class OnCreated(
        val resultIds: List<String>,
        val journeyId: String,
    ) : ResultsControllerEvent()

    object ShowWrongQrError : ResultsControllerEvent()

    object ShareClicked : ResultsControllerEvent()

    data class QRScanned(val qrCode: String?) : ResultsControllerEvent()

    data class GetJourneyDetailsAndDisplayHealthCredentials(val journeyId: String) : ResultsControllerEvent()

    data class OnQRScanned(val qrCode: String?) : ResultsControllerEvent()
}
