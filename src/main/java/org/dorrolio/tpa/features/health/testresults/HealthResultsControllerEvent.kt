/*
 * A sealed set of health results controller events: create, visibility, back-press and
 * flights-click signals, plus a nullable scanned QR string and a nullable result ID.
 */
package org.dorrolio.tpa.features.health.testresults

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class HealthResultsControllerEvent : ControllerEvent {
    object OnCreate : HealthResultsControllerEvent()
    object OnFragmentVisible : HealthResultsControllerEvent()
    object OnBackPressed : HealthResultsControllerEvent()
    object OnGoToMyFLightsClicked : HealthResultsControllerEvent()
    data class QRScanned(val qrCode: String?) : HealthResultsControllerEvent()
    data class DisplayResultByID(val resultId: String?) : HealthResultsControllerEvent()
}
