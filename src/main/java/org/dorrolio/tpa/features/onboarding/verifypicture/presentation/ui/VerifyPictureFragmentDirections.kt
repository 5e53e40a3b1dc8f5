/*
 * Gives the verify-picture screen's only navigation action, toward the liveness check; the private
 * constructor leaves just the companion factory.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

class VerifyPictureFragmentDirections private constructor() {
    companion object {
        fun actionVerifyToLivenessCheck(): NavDirections = ActionOnlyNavDirections(R.id.action_verify_to_liveness_check)
    }
}
