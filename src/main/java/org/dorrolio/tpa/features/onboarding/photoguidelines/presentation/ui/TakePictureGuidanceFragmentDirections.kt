/*
 * Wraps the action to the selfie screen as ActionOnlyNavDirections, which holds only an id. The
 * private constructor leaves the companion factory as the only way in.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.dorrolio.tpa.features.onboarding.R

internal class TakePictureGuidanceFragmentDirections private constructor() {
  companion object {
    fun accountNavPhotoGuidelineToTakeSelfie(): NavDirections =
        ActionOnlyNavDirections(R.id.account_nav_photo_guideline_to_take_selfie)
  }
}
