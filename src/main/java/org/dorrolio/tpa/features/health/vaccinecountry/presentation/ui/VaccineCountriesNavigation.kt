/*
 * Navigation targets for the vaccine countries screen: opening privacy, scanning a vaccine QR
 * code, or downloading a certificate, each with its arguments.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class VaccineCountriesNavigation : Navigation {
    data class LaunchPrivacy(val startDestination: Int) : VaccineCountriesNavigation()
    data class ScanVaccineQRCode(
        val countryCode: String,
        val titleString: Int,
        val showGrabQRFromGallery: Boolean,
        val isRegula: Boolean = false
    ) : VaccineCountriesNavigation()

    /**
     * qrCode is a list, so one download request can carry several codes.
     */
    data class DownloadVaccineCertificate(
        val countryCode: String,
        val qrCode: List<String>
    ) : VaccineCountriesNavigation()

}
