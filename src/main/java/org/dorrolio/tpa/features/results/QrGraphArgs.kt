/*
 * Moves a required title and an isQrFromPhotosAllowed flag through a Bundle under the keys "title"
 * and "is_qr_from_photos_allowed", and rebuilds the args from such a Bundle.
 */
package org.dorrolio.tpa.features.results

import android.os.Bundle

import androidx.navigation.NavArgs

data class QrGraphArgs (
    val title: String,
    val isQrFromPhotosAllowed: Boolean = false
) : NavArgs {
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("title", this.title)
        bundle.putBoolean("is_qr_from_photos_allowed", this.isQrFromPhotosAllowed)
        return bundle
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): QrGraphArgs {
            bundle.setClassLoader(QrGraphArgs::class.java.classLoader)
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __isQrFromPhotosAllowed : Boolean
            // getBoolean also returns false for a missing key, so the explicit default here gives
            // the same result.
            if (bundle.containsKey("is_qr_from_photos_allowed")) {
                __isQrFromPhotosAllowed = bundle.getBoolean("is_qr_from_photos_allowed")
            } else {
                __isQrFromPhotosAllowed = false
            }
            return QrGraphArgs(__title, __isQrFromPhotosAllowed)
        }
    }
}
