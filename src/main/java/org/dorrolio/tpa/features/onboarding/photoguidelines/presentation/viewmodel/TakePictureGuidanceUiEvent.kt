/*
 * Declares the screen's only user event, a tap on take picture.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class TakePictureGuidanceUiEvent : UiEvent {
    object TakePictureClicked : TakePictureGuidanceUiEvent()
}
