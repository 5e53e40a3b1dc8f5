/*
 * Inputs to the vaccine certificate controller: a back press, or a request to display a result by
 * its identifier string.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class VaccineCertificateControllerEvent : ControllerEvent {
    object OnBackPressed : VaccineCertificateControllerEvent()

    data class DisplayResult(
        val uniqueIdentifierId: String
    ) : VaccineCertificateControllerEvent()
}
