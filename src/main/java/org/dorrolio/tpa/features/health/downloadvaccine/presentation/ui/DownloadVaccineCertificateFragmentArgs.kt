/*
 * Holds the fragment's navigation arguments, a country string and a QR code string array, and
 * converts them to and from a Bundle under the keys "country" and "qrcode". fromBundle requires
 * both keys with non-null values and throws IllegalArgumentException otherwise, so a bundle
 * produced by toBundle from these non-null fields reads back.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Because qrcode is an Array, the generated equals and hashCode compare it by reference, not by
 * contents.
 */
data class DownloadVaccineCertificateFragmentArgs(
        val country: String,
        val qrcode: Array<String>
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("country", this.country)
        result.putStringArray("qrcode", this.qrcode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadVaccineCertificateFragmentArgs {
            bundle.classLoader = DownloadVaccineCertificateFragmentArgs::class.java.classLoader
            val __country : String?
            if (bundle.containsKey("country")) {
                __country = bundle.getString("country")
                // A key present with a null value is rejected separately from a missing key, so
                // the two failures give different messages.
                if (__country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            val __qrcode : Array<String>?
            if (bundle.containsKey("qrcode")) {
                __qrcode = bundle.getStringArray("qrcode")
                if (__qrcode == null) {
                    throw IllegalArgumentException("Argument \"qrcode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"qrcode\" is missing and does not have an android:defaultValue")
            }
            return DownloadVaccineCertificateFragmentArgs(__country, __qrcode)
        }
    }
}
