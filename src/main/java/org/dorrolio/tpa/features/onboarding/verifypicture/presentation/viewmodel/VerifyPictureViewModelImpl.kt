/*
 * Drives the verify-picture screen: the view reports events, and the view model answers by posting
 * state, navigation or a contextual action. When the view is created, it loads the profile image
 * in viewModelScope and posts it, or null on failure. A verify click goes straight to identity
 * verification if the camera alert was accepted before, and otherwise asks the view to show the
 * alert. Accepting the alert stores a flag in SharedPreferences so later clicks skip it, while
 * declining requests an app exit.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.koin.core.component.inject

class VerifyPictureViewModelImpl : VerifyPictureViewModel() {

    companion object {
        const val KEY_CAMERA_LIVENESS_ALERT_ACCEPTED =
            "KEY_CAMERA_LIVENESS_ALERT_ACCEPTED"
    }

    /**
     * Both dependencies are resolved lazily through Koin on first access.
     */
    private val sharedPreferences: SharedPreferences by inject()
    private val profilePictureRepo: ProfilePictureRepository by inject()

    override fun submitUiEvent(event: VerifyPictureUiEvent) {
        when (event) {
            VerifyPictureUiEvent.VerifyIdentityClicked -> launchVerifyIdentity()
        }
    }

    private fun launchVerifyIdentity() {
        // A missing key reads as false, so the alert keeps appearing until it is accepted once.
        val cameraLivenessAlertAccepted = sharedPreferences.getBoolean(
            KEY_CAMERA_LIVENESS_ALERT_ACCEPTED,
            false
        )
        if (cameraLivenessAlertAccepted) {
            navigation.postValue(VerifyPictureNavigation.LaunchVerifyIdentity)
        } else {
            contextualAction.postValue(VerifyPictureContextualAction.ShowCameraAlert)
        }
    }

    override fun submitControllerEvent(event: VerifyPictureControllerEvent) {
        when (event) {
            VerifyPictureControllerEvent.OnViewCreated -> verifyPageLoaded()
        }
    }

    private fun verifyPageLoaded() {
        viewModelScope.launch {
            profilePictureRepo.getProfileImage()
                .onFailure {
                    postUiState(image = null)
                }
                .onSuccess {
                    postUiState(image = it.data)
                }
        }
    }

    override fun submitContextualResult(result: VerifyPictureContextualResult) {
        when (result) {
            is VerifyPictureContextualResult.CameraAlertResult -> onCameraAlertDialogResult(
                result
            )
        }
    }

    private fun onCameraAlertDialogResult(result: VerifyPictureContextualResult.CameraAlertResult) {
        if (result.accepted) {
            // The flag is written before navigating so later clicks skip the alert; the androidx
            // edit helper applies the change asynchronously by default.
            sharedPreferences.edit {
                putBoolean(KEY_CAMERA_LIVENESS_ALERT_ACCEPTED, true)
            }
            navigation.postValue(VerifyPictureNavigation.LaunchVerifyIdentity)
        } else {
            navigation.postValue(VerifyPictureNavigation.ExitApp)
        }
    }

    /**
     * Each argument defaults to the latest posted value, so a caller changes only the field it
     * passes; before any state exists, the defaults are false, 0 and null.
     */
    private fun postUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        image: ByteArray? = uiState.latestValue?.image
    ) {
        uiState.postValue(
            VerifyPictureUiState(
                isLoading = isLoading,
                loadingLabel = loadingLabel,
                image = image
            )
        )
    }
}
