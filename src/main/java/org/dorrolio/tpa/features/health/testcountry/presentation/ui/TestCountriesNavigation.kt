/*
 * Closed set of navigation requests from the test countries screen: launching the lab locator with
 * no data, scanning a QR code with a title resource and a gallery flag, or downloading a
 * certificate for a country and QR code.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class TestCountriesNavigation : Navigation {
    object LaunchLabLocator : TestCountriesNavigation()
    data class ScanTestQRCode(
        val countryCode: String,
        @StringRes val titleString: Int,
        val showGrabQRFromGallery: Boolean
    ) : TestCountriesNavigation()

    data class DownloadTestCertificate(val countryCode: String, val qrCode: String) :
        TestCountriesNavigation()
}
