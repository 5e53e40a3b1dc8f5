/*
 * Lifecycle signals the view sends to the view model; OnViewCreated starts loading the profile
 * image.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class VerifyPictureControllerEvent : ControllerEvent {
    object OnViewCreated : VerifyPictureControllerEvent()
}
