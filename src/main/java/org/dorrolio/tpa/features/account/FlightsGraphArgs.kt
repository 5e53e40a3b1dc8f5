/*
 * Carries the single boolean navigation argument showShareBusinessLogic into and out of a Bundle,
 * and falls back to false when the key is absent.
 */
package org.dorrolio.tpa.features.account

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs

data class FlightsGraphArgs(
    val showShareBusinessLogic: Boolean = false
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("BundleMutation")
    fun toBundle(): Bundle {
        val result = Bundle()
        // This key string must match the one fromBundle checks, or the value will be read back as
        // the default.
        result.putBoolean("showShareBusinessLogic", this.showShareBusinessLogic)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FlightsGraphArgs {
            bundle.classLoader = FlightsGraphArgs::class.java.classLoader
            val __showShareBusinessLogic : Boolean
            // A missing key gives false, the same as the constructor default, so an empty Bundle
            // produces a default FlightsGraphArgs.
            if (bundle.containsKey("showShareBusinessLogic")) {
                __showShareBusinessLogic = bundle.getBoolean("showShareBusinessLogic")
            } else {
                __showShareBusinessLogic = false
            }
            return FlightsGraphArgs(__showShareBusinessLogic)
        }
    }
}
