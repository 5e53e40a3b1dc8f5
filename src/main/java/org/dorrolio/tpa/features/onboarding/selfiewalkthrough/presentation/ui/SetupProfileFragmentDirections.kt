/*
 * Builds NavDirections without arguments for the two actions that leave the setup-profile screen.
 * The private constructor leaves the companion functions as the only way in.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

@Suppress("ClassName")
class SetupProfileFragmentDirections private constructor() {
    companion object {
        /**
         * Each function wraps a single action ID from this module's R in ActionOnlyNavDirections.
         */
        fun profileNavGoToHome(): NavDirections =
            ActionOnlyNavDirections(R.id.profile_nav_go_to_home)

        fun accountNavSelfieWalkthroughToPhotoGuideline(): NavDirections =
            ActionOnlyNavDirections(R.id.account_nav_selfie_walkthrough_to_photo_guideline)
    }
}
