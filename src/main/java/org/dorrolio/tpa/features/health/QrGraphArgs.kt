/*
 * Converts the QR graph's navigation arguments to and from a Bundle. Only the title is required,
 * and it must be non-null. Each missing optional key falls back to the same default as the
 * constructor.
 */
package org.dorrolio.tpa.features.health

import android.os.Bundle
import androidx.navigation.NavArgs

data class QrGraphArgs(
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
        // A null countryCode is stored as a present key with a null value. fromBundle then returns
        // null rather than the "null" string default.
        result.putString("country_code", this.countryCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrGraphArgs {
            val _title: String
            val _isQrFromPhotosAllowed: Boolean
            val _isRegula: Boolean
            val _countryCode: String?
            bundle.setClassLoader(QrGraphArgs::class.java.classLoader)
            if (bundle.containsKey("title")) {
                // The title key can be present but hold null. That case is rejected here with its
                // own message, separate from the missing-key error.
                _title = bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                if (bundle.containsKey("is_qr_from_photos_allowed")) {
                    _isQrFromPhotosAllowed = bundle.getBoolean("is_qr_from_photos_allowed")
                } else {
                    _isQrFromPhotosAllowed = false
                }
                if (bundle.containsKey("is_regula")) {
                    _isRegula = bundle.getBoolean("is_regula")
                } else {
                    _isRegula = false
                }
                // For example, an empty Bundle plus a title gives false, false and "null". A
                // stored null country code stays null.
                if (bundle.containsKey("country_code")) {
                    _countryCode = bundle.getString("country_code")
                } else {
                    _countryCode = "null"
                }
                return QrGraphArgs(_title, _isQrFromPhotosAllowed, _isRegula, _countryCode)
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
