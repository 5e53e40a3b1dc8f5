/*
 * Carries the view's answer to a contextual action back to the view model, here whether the camera
 * alert was accepted.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class VerifyPictureContextualResult : ContextualResult {
    data class CameraAlertResult(val accepted: Boolean) : VerifyPictureContextualResult()
}
