/*
 * Converts the optional start destination name to and from a navigation Bundle under the key
 * start_destination.
 */
package org.dorrolio.tpa.app.base.startdestination

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * @property startDestination value of [String]
 */
data class StartDestinationFragmentArgs(
    val startDestination: String? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // A null name is still stored, so the key exists but reads back as null.
        result.putString("start_destination", this.startDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StartDestinationFragmentArgs {
            bundle.classLoader = StartDestinationFragmentArgs::class.java.classLoader
            // A missing key also gives null, which the fragment replaces with the first available
            // start destination.
            val __startDestination: String? = if (bundle.containsKey("start_destination")) {
                bundle.getString("start_destination")
            } else {
                null
            }
            return StartDestinationFragmentArgs(__startDestination)
        }
    }
}
