/*
 * Packs a required title and an optional photos-allowed flag into a Bundle and rebuilds them, with
 * fromBundle rejecting a missing or null title with IllegalArgumentException.
 */
package org.dorrolio.tpa.features.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class QrGraphArgs(val title: String, val isQrFromPhotosAllowed: Boolean = false) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrGraphArgs {
            bundle.classLoader = QrGraphArgs::class.java.classLoader
            // A missing key and a null value are separate failures with separate messages.
            if (bundle.containsKey("title")) {
                val title = bundle.getString("title")
                if (title != null) {
                    // The flag falls back to false when its key is absent, matching the
                    // constructor default, so only the title is required.
                    return QrGraphArgs(title, if (bundle.containsKey("is_qr_from_photos_allowed")) bundle.getBoolean("is_qr_from_photos_allowed") else false)
                } else {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
