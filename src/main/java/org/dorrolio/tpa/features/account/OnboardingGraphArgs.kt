/*
 * Moves the optional start_destination string argument between an OnboardingGraphArgs value and a
 * Bundle, with null meaning no destination.
 */
package org.dorrolio.tpa.features.account

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs

data class OnboardingGraphArgs(
    val startDestination: String? = null
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("BundleMutation")
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString accepts null, so the key is written even when startDestination is null.
        result.putString("start_destination", this.startDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingGraphArgs {
            bundle.classLoader = OnboardingGraphArgs::class.java.classLoader
            val __start_destination : String?
            if (bundle.containsKey("start_destination")) {
                __start_destination = bundle.getString("start_destination")
            } else {
                __start_destination = null
            }
            return OnboardingGraphArgs(__start_destination)
        }
    }
}
