/*
 * Carries an optional start destination string as a navigation argument, writing it into a Bundle
 * under "start_destination" and reading it back, so fromBundle reverses toBundle.
 */
package org.dorrolio.tpa.features.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnboardingGraphArgs(val startDestination: String? = null) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("start_destination", this.startDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingGraphArgs {
            bundle.classLoader = OnboardingGraphArgs::class.java.classLoader
            val startDestination: String?
            if (bundle.containsKey("start_destination")) {
                startDestination = bundle.getString("start_destination")
            } else {
                startDestination = null
            }
            return OnboardingGraphArgs(startDestination)
        }
    }
}
