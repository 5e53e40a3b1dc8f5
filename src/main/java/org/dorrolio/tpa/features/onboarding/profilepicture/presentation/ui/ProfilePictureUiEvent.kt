/*
 * Lists what the profile-picture screen reports to its view model: a capture request, its outcome
 * as a saved image Uri or a CameraX ImageCaptureException, and retake or confirm choices.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import android.net.Uri

import androidx.camera.core.ImageCaptureException

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class ProfilePictureUiEvent : UiEvent {
    object TakePictureClicked : ProfilePictureUiEvent()
    data class PictureTakenSuccess(val uri: Uri): ProfilePictureUiEvent()
    data class PictureTakenFailure(val error: ImageCaptureException): ProfilePictureUiEvent()

    object RetakePictureClicked : ProfilePictureUiEvent()
    object ConfirmPictureClicked: ProfilePictureUiEvent()
}
