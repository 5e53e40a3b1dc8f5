/*
 * Events the fragment sends to its view model: the screen was created, a scan had an accepted
 * prefix, or a scan was rejected.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class TestCountriesControllerEvent : ControllerEvent {
    object OnCreated : TestCountriesControllerEvent()
    data class QRScanned(val countryCode: String, val qrCode: String?) : TestCountriesControllerEvent()
    object WrongQRScanned : TestCountriesControllerEvent()
}
