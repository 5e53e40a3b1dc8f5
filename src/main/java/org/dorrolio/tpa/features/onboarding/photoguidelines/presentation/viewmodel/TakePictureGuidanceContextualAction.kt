/*
 * Declares the single contextual action, which asks the fragment to show the camera alert.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class TakePictureGuidanceContextualAction : ContextualAction {
    object ShowCameraAlert : TakePictureGuidanceContextualAction()
}
