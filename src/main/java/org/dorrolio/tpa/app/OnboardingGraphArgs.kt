/*
 * Carries the optional start destination for the onboarding graph and converts it to and from a
 * Bundle under the key "start_destination", so reading toBundle's output back through fromBundle
 * gives an equal object.
 */
package org.dorrolio.tpa.app

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnboardingGraphArgs(
    val startDestination: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("start_destination", this.startDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingGraphArgs {
            bundle.classLoader = OnboardingGraphArgs::class.java.classLoader
            val `__startDestination`: String?
            `__startDestination` = if (bundle.containsKey("start_destination")) {
                bundle.getString("start_destination")
            } else {
                null
            }
            return OnboardingGraphArgs(`__startDestination`)
        }
    }
}
