/*
 * Defines the one-off actions the view model asks the view to perform; only a camera alert exists.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class VerifyPictureContextualAction : ContextualAction {
    object ShowCameraAlert : VerifyPictureContextualAction()
}
