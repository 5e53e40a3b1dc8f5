/*
 * Drives the profile-picture onboarding screen by supplying its Koin module, view model and
 * binder, then forwarding the view-created moment and back presses to the view model as controller
 * events. The view model replies with contextual actions, which become a permission check or a
 * rationale or error dialog, and with navigation to picture verification or back. Both permission
 * paths send the same PermissionRequestResult back.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController

import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.databinding.FragmentProfilePictureBinding
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.di.profilePictureModule
import org.dorrolio.tpa.features.onboarding.profilepicture.presentation.viewmodel.ProfilePictureViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class ProfilePictureFragment :
    MviFragment<FragmentProfilePictureBinding, ProfilePictureUiState, ProfilePictureUiEvent, ProfilePictureNavigation,
            ProfilePictureContextualAction, ProfilePictureContextualResult, ProfilePictureControllerEvent,
            ProfilePictureViewModel, ProfilePictureDataBinder>() {

    // Lifecycle

    override val koinModule = profilePictureModule

    override val activityConfig = ActivityConfig(
        AppBarConfig(
            OnboardingNavigationConstants.appBarConfiguration,
            AppBarDesign.Primary
        ),
        1
    )

    /**
     * Kept as a lambda so the view model is only resolved through Koin's getViewModel when
     * invoked, not when the fragment is constructed.
     */
    override val viewModelInitialise: () -> ProfilePictureViewModel =
        { getViewModel<ProfilePictureViewModel>() }

    /**
     * The binder comes from the fragment's Koin default scope rather than through getViewModel, so
     * its lifetime follows that scope.
     */
    override val binderInitialise: () -> ProfilePictureDataBinder =
        { defaultScope.get<ProfilePictureDataBinder>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Manage system back button
        requireActivity().onBackPressedDispatcher.addCallback(
            this@ProfilePictureFragment
        ) {
            // Passing this fragment as lifecycle owner keeps the callback active only while the
            // fragment is started and removes it on destroy; the press goes to the view model, and
            // the stack is popped only when OnBackButton navigation comes back.
            submitControllerEvent(ProfilePictureControllerEvent.OnBackButton)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent after super.onViewCreated, so the base setup has run before the view model hears of
        // the view.
        submitControllerEvent(ProfilePictureControllerEvent.OnViewCreated)
    }

    // Contextual Actions

    override fun onContextualAction(action: ProfilePictureContextualAction) {
        // Any other contextual action falls through to Unit and is ignored here.
        when (action) {
            is ProfilePictureContextualAction.PermissionRequest -> askPermission(action.permission)
            is ProfilePictureContextualAction.ShowPermissionRationale -> showPermissionRationale(action.data)
            is ProfilePictureContextualAction.ShowErrorDialog -> {
                showErrorDialog(title = action.title, message = action.message)
            }
            else -> Unit
        }
    }

    private fun askPermission(permission: String) {
        // The single permission is wrapped in an array, and the result list is forwarded unchanged
        // to the view model.
        checkRuntimePermission(arrayOf(permission)) { permissionResultList ->
            submitContextualResult(
                ProfilePictureContextualResult.PermissionRequestResult(permissionResultList)
            )
        }
    }

    private fun showPermissionRationale(data: PermissionRationaleData) {
        // The rationale dialog's callback yields the same PermissionRequestResult as a direct
        // request, so the view model cannot tell the two routes apart.
        showPermissionNeededDialog(data, permissionsCallback = { permissionResultList ->
            submitContextualResult(
                ProfilePictureContextualResult.PermissionRequestResult(permissionResultList)
            )
        })
    }

    // Navigation

    override fun onNavigation(navigation: ProfilePictureNavigation) {
        // Any navigation value other than these two does nothing.
        if (navigation == ProfilePictureNavigation.LaunchVerifyPicture) {
            findNavController().navigate(
                ProfilePictureFragmentDirections.actionPreviewToVerifyPicture()
            )
        } else if (navigation == ProfilePictureNavigation.OnBackButton) {
            findNavController().popBackStack()
        }
    }
}
