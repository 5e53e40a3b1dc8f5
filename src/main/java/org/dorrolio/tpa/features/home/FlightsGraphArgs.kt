/*
 * Holds the arguments for the flights navigation graph: a required travel-status flag and an
 * optional array of share-credential items. Both are written to and read from a Bundle under their
 * property names.
 */
package org.dorrolio.tpa.features.home

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg

data class FlightsGraphArgs(
    val showTravelStatusUpdated: Boolean,
    val shareCredentialsArray: Array<ShareCredentialsNavArg>? = null
) : NavArgs {

    @Suppress("DEPRECATION")
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("showTravelStatusUpdated", showTravelStatusUpdated)
        putParcelableArray(
            "shareCredentialsArray",
            shareCredentialsArray
        )
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FlightsGraphArgs {
            // Lets the Bundle unmarshal the parcelable elements with this app's classes.
            bundle.setClassLoader(FlightsGraphArgs::class.java.classLoader)
            // The flag has no default, so a Bundle without this key makes fromBundle throw
            // IllegalArgumentException instead of falling back to false.
            val showTravelStatusUpdated = if (bundle.containsKey("showTravelStatusUpdated")) {
                bundle.getBoolean("showTravelStatusUpdated")
            } else {
                throw IllegalArgumentException("Required argument \"showTravelStatusUpdated\" is missing and does not have an android:defaultValue")
            }
            val shareCredentialsArray = if (bundle.containsKey("shareCredentialsArray")) {
                @Suppress("DEPRECATION")
                bundle.getParcelableArray("shareCredentialsArray")?.map {
                    it as ShareCredentialsNavArg
                }?.toTypedArray()
            } else null
            return FlightsGraphArgs(showTravelStatusUpdated, shareCredentialsArray)
        }
    }
}
