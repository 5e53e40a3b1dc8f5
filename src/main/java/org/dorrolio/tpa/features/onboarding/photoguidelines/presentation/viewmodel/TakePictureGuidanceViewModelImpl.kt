/*
 * Decides whether a take-picture tap can go straight to the selfie screen. A flag in
 * SharedPreferences records that the user accepted the camera alert. When the flag is set, the tap
 * posts LaunchTakePicture; otherwise it posts ShowCameraAlert and waits for the fragment to return
 * the dialog result. Accepting saves the flag and launches, while declining posts ExitApp.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel

import android.content.SharedPreferences
import org.koin.core.component.inject

internal class TakePictureGuidanceViewModelImpl : TakePictureGuidanceViewModel() {

    private val sharedPreferences: SharedPreferences by inject()

    override fun submitUiEvent(event: TakePictureGuidanceUiEvent) {
        when (event) {
            TakePictureGuidanceUiEvent.TakePictureClicked -> takePicture()
        }
    }

    private fun takePicture() {
        // The default false means the first tap, or any tap after app data is cleared, shows the
        // alert.
        if (sharedPreferences.getBoolean(KEY_CAMERA_ALERT_ACCEPTED, false)) {
            navigation.postValue(
                TakePictureGuidanceNavigation.LaunchTakePicture
            )
        } else {
            contextualAction.postValue(
                TakePictureGuidanceContextualAction.ShowCameraAlert
            )
        }
    }

    override fun submitContextualResult(result: TakePictureGuidanceContextualResult) {
        when (result) {
            is TakePictureGuidanceContextualResult.CameraAlertResult -> onCameraAlertDialogResult(
                result
            )
        }
    }

    private fun onCameraAlertDialogResult(
        result: TakePictureGuidanceContextualResult.CameraAlertResult
    ) {
        if (result.accepted) {
            with(sharedPreferences.edit()) {
                putBoolean(KEY_CAMERA_ALERT_ACCEPTED, true)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next getBoolean already returns true.
                apply()
            }
            navigation.postValue(
                TakePictureGuidanceNavigation.LaunchTakePicture
            )
        } else {
            // Declining saves nothing, so if the app is opened again the alert is shown once more.
            navigation.postValue(
                TakePictureGuidanceNavigation.ExitApp
            )
        }
    }

    companion object {
        const val KEY_CAMERA_ALERT_ACCEPTED = "KEY_CAMERA_ALERT_ACCEPTED"
    }
}
