/*
 * Converts the flights graph's navigation arguments to and from a Bundle. toBundle writes both
 * keys, and fromBundle reads them back. fromBundle needs the travel-status flag and fails without
 * it. A missing or null credentials array becomes null.
 */
package org.dorrolio.tpa.features.health

import android.os.Bundle
import androidx.navigation.NavArgs
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

data class FlightsGraphArgs(
    val showTravelStatusUpdated: Boolean,
    val shareCredentialsArray: Array<ShareCredentialsNavArg>? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showTravelStatusUpdated", this.showTravelStatusUpdated)
        // A null array is still stored under its key, so fromBundle finds the key and returns null
        // for it.
        result.putParcelableArray("shareCredentialsArray", this.shareCredentialsArray)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FlightsGraphArgs {
            var _shareCredentialsArray: Array<ShareCredentialsNavArg>?
            bundle.setClassLoader(FlightsGraphArgs::class.java.classLoader)
            val _showTravelStatusUpdated: Boolean
            if (bundle.containsKey("showTravelStatusUpdated")) {
                _showTravelStatusUpdated = bundle.getBoolean("showTravelStatusUpdated")
                if (bundle.containsKey("shareCredentialsArray")) {
                    val parcelableArray = bundle.getParcelableArray("shareCredentialsArray")
                    _shareCredentialsArray = if (parcelableArray != null) {
                        // getParcelableArray returns Parcelable elements, so each one is cast. Any
                        // element of another type throws ClassCastException instead of being
                        // skipped.
                        val typedArray: Array<ShareCredentialsNavArg> = parcelableArray.map {
                            it as ShareCredentialsNavArg
                        }.toTypedArray()
                        typedArray
                    } else {
                        null
                    }
                } else {
                    _shareCredentialsArray = null
                }
                return FlightsGraphArgs(_showTravelStatusUpdated, _shareCredentialsArray)
            } else {
                // Only the flag is required. Without it, no args object is built, even if the
                // credentials array is present.
                throw IllegalArgumentException("Required argument \"showTravelStatusUpdated\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
