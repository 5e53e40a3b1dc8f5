/*
 * Carries an optional start destination name as a navigation argument, written to and read from a
 * Bundle under the key start_destination.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.startdestination

import android.os.Bundle

import androidx.navigation.NavArgs

data class PrivacyStartDestinationFragmentArgs(
    val startDestination: String? = null) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("start_destination", this.startDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivacyStartDestinationFragmentArgs {
            // Sets the bundle's class loader before reading, so unparcelling uses this module's
            // loader.
            bundle.classLoader = PrivacyStartDestinationFragmentArgs::class.java.classLoader
            val __startDestination : String?
            if (bundle.containsKey("start_destination")) {
                __startDestination = bundle.getString("start_destination")
            } else {
                __startDestination = null
            }
            return PrivacyStartDestinationFragmentArgs(__startDestination)
        }
    }
}
