/*
 * User interactions sent to the view model; the verify-identity click is the only one.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class VerifyPictureUiEvent : UiEvent {
    object VerifyIdentityClicked : VerifyPictureUiEvent()
}
