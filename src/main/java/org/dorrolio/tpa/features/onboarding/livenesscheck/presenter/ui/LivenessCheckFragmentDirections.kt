/*
 * Provides the NavDirections the liveness fragment uses to reach identity capture; the private
 * constructor leaves only the companion factory.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

class LivenessCheckFragmentDirections private constructor() {
  companion object {
    /**
     * Each call returns a new action-only direction that carries no arguments.
     */
    fun profileNavGoToCaptureIdentity(): NavDirections =
        ActionOnlyNavDirections(R.id.profile_nav_go_to_capture_identity)
  }
}
