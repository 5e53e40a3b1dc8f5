/*
 * Hosts the photo guidance screen in the shared MVI fragment base. It supplies the data binder
 * from the Koin default scope, the view model, the Koin module and the app bar setup, then acts on
 * what the view model emits. Navigation events either finish the host activity or move to the
 * selfie screen. The one contextual action shows a camera dialog, and the button the user picks
 * goes back as a CameraAlertResult. The view model chooses between these paths, so the fragment
 * only renders its decisions.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.ui

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentTakePictureGuidanceBinding
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.di.takePictureGuidanceModule
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceContextualAction
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceContextualResult
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceNavigation
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceUiEvent
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TakePictureGuidanceFragment :
    MviFragment<
            FragmentTakePictureGuidanceBinding,
            NoUiState,
            TakePictureGuidanceUiEvent,
            TakePictureGuidanceNavigation,
            TakePictureGuidanceContextualAction,
            TakePictureGuidanceContextualResult,
            NoControllerEvent,
            TakePictureGuidanceViewModel,
            TakePictureGuidanceDataBinder> () {

    /**
     * Kept as a lambda so the Koin lookup runs only when the base class asks for the binder, not
     * when the fragment is constructed.
     */
    override val binderInitialise: () -> TakePictureGuidanceDataBinder = {
        getDefaultScope().get(
            clazz = TakePictureGuidanceDataBinder::class
        )
    }

    /**
     * The type is inferred from the declared return type, so Koin must have a binding for the
     * abstract TakePictureGuidanceViewModel.
     */
    override val viewModelInitialise: () -> TakePictureGuidanceViewModel = {
        getViewModel()
    }

    override val koinModule get() = takePictureGuidanceModule

    /**
     * The getter builds a new config on each access, pairing the onboarding app bar configuration
     * with the Primary design.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                OnboardingNavigationConstants.appBarConfiguration,
                AppBarDesign.Primary
            )
        )

    override fun onNavigation(navigation: TakePictureGuidanceNavigation) {
        when (navigation) {
            // This finishes the whole host activity rather than popping this fragment; the view
            // model sends it when the camera dialog is declined.
            TakePictureGuidanceNavigation.ExitApp -> {
                requireActivity().finish()
            }
            // The action id leads to the selfie destination and carries no arguments.
            TakePictureGuidanceNavigation.LaunchTakePicture -> {
                findNavController().navigate(
                    TakePictureGuidanceFragmentDirections.accountNavPhotoGuidelineToTakeSelfie()
                )
            }
        }
    }

    override fun onContextualAction(action: TakePictureGuidanceContextualAction) {
        when (action) {
            TakePictureGuidanceContextualAction.ShowCameraAlert -> {
                showCameraAlertDialog()
            }
        }
    }

    /**
     * Only the two buttons report a result. If the user cancels with back or an outside tap, no
     * listener runs and nothing is submitted, so the view model sends no navigation and the screen
     * stays as it is.
     */
    private fun showCameraAlertDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.profile_guideline_permission_dialog_title)
            .setMessage(R.string.profile_guideline_permission_dialog_message)
            .setPositiveButton(R.string.profile_guideline_permission_dialog_positive_btn) { dialogInterface: DialogInterface, i: Int ->
                submitContextualResult(
                    TakePictureGuidanceContextualResult.CameraAlertResult(true)
                )
            }
            .setNegativeButton(R.string.profile_guideline_permission_dialog_negative_btn) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                // A false result makes the view model post ExitApp, which closes the activity.
                submitContextualResult(
                    TakePictureGuidanceContextualResult.CameraAlertResult(false)
                )
            }
            .show()
    }
}
