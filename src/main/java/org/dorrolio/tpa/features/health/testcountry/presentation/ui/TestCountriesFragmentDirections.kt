/*
 * Builds the NavDirections for the three navigation actions that leave the test countries screen.
 * Each companion factory returns either an ActionOnlyNavDirections with no arguments or a private
 * data class that holds the arguments. That data class packs its arguments into a Bundle when the
 * Navigation component calls getArguments. Callers can get instances only through the companion,
 * because the outer constructor and both argument classes are private.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.health.R

class TestCountriesFragmentDirections private constructor() {

    companion object {
        /**
         * The defaults here match the data class defaults, so flags left out by a caller reach the
         * Bundle as false.
         */
        fun healthNavToQrScan(
            title: String,
            isQrFromPhotosAllowed: Boolean = false,
            isRegula: Boolean = false,
            countryCode: String? = "null",
        ): NavDirections = HealthNavToQrScan(
            title = title,

            isQrFromPhotosAllowed = isQrFromPhotosAllowed,

            isRegula = isRegula,

            countryCode = countryCode,
        )

        fun homeNavActionHomeToLabLocator(): NavDirections =
            ActionOnlyNavDirections(R.id.home_nav_action_home_to_lab_locator)

        fun healthNavActionCountriesToDownloadTestCertificate(
            country: String,
            qrcode: String,
        ): NavDirections = HealthNavActionCountriesToDownloadTestCertificate(
            country = country,

            qrcode = qrcode,
        )
    }

    private data class HealthNavToQrScan(
        val title: String,
        val isQrFromPhotosAllowed: Boolean = false,
        val isRegula: Boolean = false,
        val countryCode: String? = "null",
    ) : NavDirections {
        /**
         * Builds a new Bundle on every call. The snake_case keys must match the argument names the
         * destination reads, so renaming a key here means that value is silently lost at the
         * receiver.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("title", this.title)
                result.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
                result.putBoolean("is_regula", this.isRegula)
                result.putString("country_code", this.countryCode)
                return result
            }

        override fun getActionId(): Int =
            R.id.health_nav_to_qr_scan

    }

    private data class HealthNavActionCountriesToDownloadTestCertificate(
        val country: String,
        val qrcode: String,
    ) : NavDirections {
        /**
         * The country and qrcode keys follow the same rule as above: the receiving screen looks
         * them up by these exact strings.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("country", this.country)
                result.putString("qrcode", this.qrcode)
                return result
            }

        override fun getActionId(): Int =
            R.id.health_nav_action_countries_to_download_test_certificate

    }
}
