/*
 * Builds navigation directions from the all-set screen: the companion returns an argument-free
 * NavDirections for the home action.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

class AllSetConfirmationFragmentDirections private constructor() {
  companion object {
    fun profileNavAllSetToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.profile_nav_all_set_to_home)
  }
}
