/*
 * Carries the optional start_destination navigation argument into and out of a Bundle. A missing
 * key and a stored null both come back as a null startDestination.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnboardingStartDestinationFragmentArgs(
  val startDestination: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("start_destination", this.startDestination)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingStartDestinationFragmentArgs {
      // The class loader is set before any read, so values the bundle unparcels resolve against
      // this class's loader.
      bundle.setClassLoader(OnboardingStartDestinationFragmentArgs::class.java.classLoader)
      val __startDestination : String?
      if (bundle.containsKey("start_destination")) {
        __startDestination = bundle.getString("start_destination")
      } else {
        __startDestination = null
      }
      return OnboardingStartDestinationFragmentArgs(__startDestination)
    }
  }
}
