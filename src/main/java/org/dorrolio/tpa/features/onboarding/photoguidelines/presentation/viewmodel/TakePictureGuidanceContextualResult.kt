/*
 * Carries the camera dialog outcome back to the view model; accepted is true only for the positive
 * button.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ContextualResult

sealed class TakePictureGuidanceContextualResult : ContextualResult {
    data class CameraAlertResult(val accepted: Boolean) : TakePictureGuidanceContextualResult()
}
