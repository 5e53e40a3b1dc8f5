/*
 * Controller events for the profile picture screen: its view was created, or back was pressed.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class ProfilePictureControllerEvent: ControllerEvent {
    object OnViewCreated: ProfilePictureControllerEvent()
    object OnBackButton: ProfilePictureControllerEvent()
}
