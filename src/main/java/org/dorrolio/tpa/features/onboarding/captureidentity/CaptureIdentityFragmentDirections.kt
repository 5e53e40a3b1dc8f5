/*
 * Builds argument-free navigation actions from this screen: one to home and one to the MRZ step,
 * each wrapping a navigation action id. The private constructor leaves only the companion
 * factories.
 */
package org.dorrolio.tpa.features.onboarding.captureidentity

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

class CaptureIdentityFragmentDirections private constructor() {
    companion object {
        fun profileNavGoToHome(): NavDirections = ActionOnlyNavDirections(R.id.profile_nav_go_to_home)

        fun profileNavGoToMrz(): NavDirections = ActionOnlyNavDirections(R.id.profile_nav_go_to_mrz)
    }
}
