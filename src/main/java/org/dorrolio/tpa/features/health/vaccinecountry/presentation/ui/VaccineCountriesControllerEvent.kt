/*
 * Sealed controller events for the vaccine countries screen: creation, a QR scan tied to a
 * country, and a wrong QR scan.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class VaccineCountriesControllerEvent : ControllerEvent {
    object OnCreated : VaccineCountriesControllerEvent()

    /**
     * qrCode is nullable, so receivers must handle a scan that carries no code.
     */
    data class QRScanned(val countryCode: String, val qrCode: String?) :
        VaccineCountriesControllerEvent()

    object WrongQRScanned : VaccineCountriesControllerEvent()
}
