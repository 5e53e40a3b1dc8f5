/*
 * Drives a camera-based liveness step during onboarding by reacting to the view model's state and
 * effect streams and by passing it the camera permission outcome. A face-detection success state
 * is answered by submitting a verification event back to the view model. A verified state
 * navigates to the identity capture destination, and a failed state shows an error dialog and pops
 * the back stack past the profile picture destination. Loading effects toggle the base fragment's
 * loading indicator.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.BaseFragment
import org.dorrolio.tpa.app.base.domain.PermissionRationaleData
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentLivenessCheckBinding
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.di.livenessCheckModule
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel.LivenessCheckView
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel.LivenessCheckViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module

/**
 *
 * Live face detection to move to capture id screen
 *
 */
class LivenessCheckFragment :
    BaseFragment<FragmentLivenessCheckBinding, LivenessCheckViewModel, LivenessCheckBinder>() {

    override val binder: LivenessCheckBinder by inject()
    override val viewModel: LivenessCheckViewModel by viewModel()

    override val koinModule: Module get() {
        return livenessCheckModule
    }

    override val activityConfig: ActivityConfig get() {
        return ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = OnboardingNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.None
            ),
            1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered in onCreate with the fragment itself as lifecycle owner, so
        // they are added once per fragment instance rather than once per view creation.
        viewModel.state.observe(this, Observer {
            when (it) {
                // Detection success does not navigate by itself; it only triggers the verification
                // request, and navigation happens only on the verified or failed states below.
                LivenessCheckView.State.FaceDetectLivenessSuccess -> {
                    onFaceDetectLivenessSuccess()
                }

                LivenessCheckView.State.LivenessCheckVerified -> {
                    findNavController().navigate(
                        LivenessCheckFragmentDirections.profileNavGoToCaptureIdentity()
                    )
                }
                is LivenessCheckView.State.LivenessCheckFailed -> {
                    // The dialog is built before the pop, and popBackStack with inclusive set to
                    // true also removes the profile picture destination itself.
                    showErrorDialog()
                    // Go back past the profile picture screen
                    findNavController().popBackStack(R.id.navigation_profile_picture, true)
                }
                else -> Unit
            }
        })

        viewModel.effect.observe(this, Observer {
            when (it) {
                LivenessCheckView.Effect.ShowLoadingIndicator -> setLoadingIndicatorVisibility(true)
                LivenessCheckView.Effect.HideLoadingIndicator -> setLoadingIndicatorVisibility(false, 0)
                else -> Unit
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first entry of the result is read, which matches the single CAMERA permission
        // requested here.
        checkRuntimePermission(arrayOf(Manifest.permission.CAMERA)) { permissionResult ->
            val isPermanentlyDenied =
                permissionResult.first().result == PackageManager.PERMISSION_GRANTED

            // The view model receives true only when the camera permission was granted, and the
            // rationale dialog below is shown only when this value is false.
            viewModel.onPermissionResult.value = isPermanentlyDenied

            val permissionData = PermissionRationaleData(
                messageTitle = R.string.profile_camera_permission_rationale_title,
                message = R.string.profile_liveness_camera_permission_rationale_desc,
                neutralButtonMessage = R.string.profile_cancel,
                positiveButtonMessage = R.string.profile_settings,
                permission = Manifest.permission.CAMERA
            )
            // Check if permissions are granted
            if (!isPermanentlyDenied) {
                // When the rationale dialog reports a result, its first entry overwrites the
                // earlier permission value in the view model.
                showPermissionNeededDialog(permissionData) {
                    viewModel.onPermissionResult.value =
                        (it.first().result == PackageManager.PERMISSION_GRANTED)
                }
            }
        }
    }

    /**
     * request verification of the liveness image against the profile image
     * */
    private fun onFaceDetectLivenessSuccess() {
        viewModel.submitEvent(LivenessCheckView.Event.VerifyLivenessImageWithProfileImage)
    }

    /**
     * The positive button only dismisses the dialog and does no navigation of its own, because the
     * caller handles the back-stack pop.
     */
    private fun showErrorDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.profile_unsuccessful_verification_title))
            .setMessage(getString(R.string.profile_unsuccessful_verification_desc))
            .setPositiveButton(R.string.profile_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
