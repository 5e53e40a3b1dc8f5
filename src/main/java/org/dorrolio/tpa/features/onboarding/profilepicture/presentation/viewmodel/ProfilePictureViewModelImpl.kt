/*
 * Drives a camera flow with two layouts, capture (index 0) and preview (index 1), keeping the
 * shown picture's Uri in pictureUri. Controller events open the flow by showing capture and
 * requesting camera permission, and the permission result comes back through
 * submitContextualResult. UI events move between capture and preview; confirming saves the file
 * through the repository in viewModelScope, then navigates to verification or shows an error
 * dialog. Every state change goes through postUi, which copies any field not passed from the
 * latest posted state.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureContextualAction
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureContextualResult
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureControllerEvent
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureNavigation
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureUiEvent
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui.ProfilePictureUiState
import org.koin.core.component.inject
import timber.log.Timber

internal class ProfilePictureViewModelImpl : ProfilePictureViewModel() {

    /**
     * Koin's inject() resolves the repository lazily, on first use in saveProfilePicture.
     */
    private val profilePictureRepo: ProfilePictureRepository by inject()

    /**
     * Set only while the preview layout shows a picture; it is cleared on returning to capture and
     * after each save attempt.
     */
    var pictureUri: Uri? = null

    override fun submitControllerEvent(event: ProfilePictureControllerEvent) {
        when (event) {
            ProfilePictureControllerEvent.OnViewCreated -> onViewCreated()
            ProfilePictureControllerEvent.OnBackButton -> onBackButton()
        }
    }

    /**
     * Resets to capture, dropping any earlier picture, then asks the host for camera permission.
     */
    private fun onViewCreated() {
        showPictureCapture()
        contextualAction.postValue(ProfilePictureContextualAction.PermissionRequest(Manifest.permission.CAMERA))
    }

    /**
     * With no posted state layoutIndex is null, which is not the preview index, so the screen
     * navigates back.
     */
    private fun onBackButton() {
        val layoutIndex = uiState.latestValue?.layoutIndex
        if (layoutIndex == LAYOUT_INDEX_PREVIEW_IMAGE) {
            showPictureCapture()
        } else {
            navigation.postValue(ProfilePictureNavigation.OnBackButton)
        }
    }

    override fun submitUiEvent(event: ProfilePictureUiEvent) {
        // TakePictureClicked is the only event that sets takePicture; postUi defaults it to false,
        // so the next update clears it.
        when (event) {
            is ProfilePictureUiEvent.TakePictureClicked -> postUi(takePicture = true)
            is ProfilePictureUiEvent.PictureTakenFailure -> pictureError(event)
            is ProfilePictureUiEvent.PictureTakenSuccess -> showPicturePreview(event)
            is ProfilePictureUiEvent.ConfirmPictureClicked -> confirmPictureClicked()
            is ProfilePictureUiEvent.RetakePictureClicked -> showPictureCapture()
        }
    }

    /**
     * postUi() with no arguments reposts the current state with takePicture reset to false.
     */
    private fun pictureError(event: ProfilePictureUiEvent.PictureTakenFailure) {
        Timber.e(event.error.localizedMessage)
        postUi()
        postErrorDialog()
    }

    private fun showPictureCapture() {
        pictureUri = null
        postUi(layoutIndex = LAYOUT_INDEX_CAPTURE_IMAGE, image = null)
    }

    private fun showPicturePreview(event: ProfilePictureUiEvent.PictureTakenSuccess) {
        pictureUri = event.uri
        postUi(layoutIndex = LAYOUT_INDEX_PREVIEW_IMAGE, image = event.uri)
    }

    /**
     * The path is null when no picture was taken or the Uri has no path component; both cases show
     * the error dialog instead of saving.
     */
    private fun confirmPictureClicked() {
        val path = pictureUri?.path
        if (path == null) {
            postErrorDialog()
        } else {
            postUi(isLoading = true)
            viewModelScope.launch {
                saveProfilePicture(path)
            }
        }
    }

    /**
     * Once the repository call returns, the picture and the loading flag are cleared whatever the
     * result; true navigates to LaunchVerifyPicture.
     */
    @VisibleForTesting
    internal suspend fun saveProfilePicture(path: String) {
        val result = profilePictureRepo.saveProfileImage(File(path))

        pictureUri = null
        postUi(isLoading = false)

        if (result) {
            // success
            navigation.postValue(ProfilePictureNavigation.LaunchVerifyPicture)
        } else {
            postErrorDialog()
        }
    }

    override fun submitContextualResult(result: ProfilePictureContextualResult) {
        when (result) {
            is ProfilePictureContextualResult.PermissionRequestResult -> checkPermissions(result)
        }
    }

    /**
     * Only the first permission entry is read, and first() throws on an empty list; denial without
     * a rationale clears loading and marks the camera unavailable.
     */
    private fun checkPermissions(result: ProfilePictureContextualResult.PermissionRequestResult) {
        val permissionResult = result.permission.first()

        if (permissionResult.result == PackageManager.PERMISSION_GRANTED) {
            postUi(hasCameraPermission = true)
        } else if (permissionResult.showRationale) {
            postPermissionRationale()
        } else {
            postUi(isLoading = false, hasCameraPermission = false)
        }
    }

    private fun postPermissionRationale() {
        contextualAction.postValue(
            ProfilePictureContextualAction.ShowPermissionRationale(
                PermissionRationaleData(
                    messageTitle = R.string.profile_camera_permission_rationale_title,
                    message = R.string.profile_take_picture_camera_permission_rationale_desc,
                    neutralButtonMessage = R.string.profile_cancel,
                    positiveButtonMessage = R.string.profile_settings,
                    permission = Manifest.permission.CAMERA
                )
            )
        )
    }

    /**
     * Example: the latest state is loading false, layout 1 and some image; postUi(isLoading =
     * true) posts loading true, layout 1, the same image and takePicture false. With no state, the
     * defaults are false, 0, false, 0 and null.
     */
    private fun postUi(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        loadingLabel: Int = uiState.latestValue?.loadingLabel ?: 0,
        hasCameraPermission: Boolean = uiState.latestValue?.hasCameraPermission ?: false,
        takePicture: Boolean = false,
        layoutIndex: Int = uiState.latestValue?.layoutIndex ?: 0,
        image: Uri? = uiState.latestValue?.image
    ) {
        uiState.postValue(
            ProfilePictureUiState(
                isLoading, loadingLabel, hasCameraPermission, takePicture, layoutIndex, image
            )
        )
    }

    /**
     * Every caller here uses the default unexpected-error title and message.
     */
    private fun postErrorDialog(
        @StringRes title: Int = R.string.onboarding_error_title_unexpected,
        @StringRes message: Int = R.string.onboarding_error_message_unexpected
    ) {
        contextualAction.postValue(ProfilePictureContextualAction.ShowErrorDialog(title, message))
    }

    internal companion object {
        /**
         * These match ProfilePictureUiState.layoutIndex; 0, the capture layout, is also postUi's
         * default when no state exists.
         */
        const val LAYOUT_INDEX_CAPTURE_IMAGE = 0
        const val LAYOUT_INDEX_PREVIEW_IMAGE = 1
    }
}
