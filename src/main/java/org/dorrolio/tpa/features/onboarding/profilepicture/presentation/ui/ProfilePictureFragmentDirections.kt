/*
 * Supplies the argument-free navigation action from preview to picture verification, which
 * ProfilePictureFragment hands to its NavController.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import org.dorrolio.tpa.features.onboarding.R

class ProfilePictureFragmentDirections private constructor() {
  companion object {
    fun actionPreviewToVerifyPicture(): NavDirections =
        ActionOnlyNavDirections(R.id.action_preview_to_verify_picture)
  }
}
