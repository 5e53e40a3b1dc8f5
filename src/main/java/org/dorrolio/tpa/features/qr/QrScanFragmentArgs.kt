/*
 * Carries the QR scan screen's navigation arguments and converts them to and from a Bundle under
 * fixed string keys. toBundle writes all four fields, and fromBundle reads them back, requiring
 * only title and using the constructor defaults for any key that is missing.
 */
package org.dorrolio.tpa.features.qr

import android.os.Bundle
import androidx.navigation.NavArgs

data class QrScanFragmentArgs(
    val title: String,
    val isQrFromPhotosAllowed: Boolean = false,
    val isRegula: Boolean = false,
    val countryCode: String? = "null"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
        result.putBoolean("is_regula", this.isRegula)
        result.putString("country_code", this.countryCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrScanFragmentArgs {
            // The class loader is set before any read so the Bundle unparcels its contents with
            // this class's loader.
            bundle.classLoader = QrScanFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A title key that is present but holds null still fails, because title must be
                // non-null.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __isQrFromPhotosAllowed : Boolean
            if (bundle.containsKey("is_qr_from_photos_allowed")) {
                __isQrFromPhotosAllowed = bundle.getBoolean("is_qr_from_photos_allowed")
            } else {
                __isQrFromPhotosAllowed = false
            }
            val __isRegula : Boolean = if (bundle.containsKey("is_regula")) {
                bundle.getBoolean("is_regula")
            } else {
                false
            }

            // A present key can still yield null here, so countryCode may come back null; an
            // absent key gives the string "null", the same as the constructor default.
            val __countryCode = if (bundle.containsKey("country_code")) {
                bundle.getString("country_code")
            } else {
                "null"
            }

            return QrScanFragmentArgs(__title, __isQrFromPhotosAllowed, __isRegula, __countryCode)
        }
    }
}
