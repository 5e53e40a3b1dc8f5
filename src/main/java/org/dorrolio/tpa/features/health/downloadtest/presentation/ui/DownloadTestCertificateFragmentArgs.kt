/*
 * Carries the two required string navigation arguments, country and qrcode, to and from a Bundle
 * under those exact keys. toBundle writes both values. fromBundle reads them back and throws
 * IllegalArgumentException when a key is absent or holds null. As a result, every instance it
 * returns has both values non-null.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class DownloadTestCertificateFragmentArgs(
    val country: String,
    val qrcode: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("country", this.country)
        result.putString("qrcode", this.qrcode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadTestCertificateFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = DownloadTestCertificateFragmentArgs::class.java.classLoader
            // country is checked before qrcode, so when both are missing the exception names
            // country.
            val __country : String?
            if (bundle.containsKey("country")) {
                __country = bundle.getString("country")
                if (__country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and " +
                        "does not " + "have an android:defaultValue")
            }

            val __qrcode : String?
            if (bundle.containsKey("qrcode")) {
                __qrcode = bundle.getString("qrcode")
                if (__qrcode == null) {
                    throw IllegalArgumentException("Argument \"qrcode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"qrcode\" is missing and " +
                        "does not " + "have an android:defaultValue")
            }

            return DownloadTestCertificateFragmentArgs(__country, __qrcode)
        }
    }
}
