/*
 * Fragment that hosts the verify-picture screen on the shared MviFragment base, which is given the
 * event, state, navigation and contextual types for this screen. It gets its binder and view model
 * from Koin and names verifyPictureModule as the module that defines them. Once the view exists it
 * sends OnViewCreated to the view model. After that it acts on navigation outputs by finishing the
 * activity or moving to the liveness check. It answers the contextual camera-alert action with a
 * dialog whose buttons report a true or false CameraAlertResult back.
 */
package org.dorrolio.tpa.features.onboarding.verifypicture.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentVerifyPictureBinding
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.di.verifyPictureModule
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureContextualAction
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureContextualResult
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureControllerEvent
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureNavigation
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureUiEvent
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureUiState
import org.dorrolio.tpa.features.onboarding.verifypicture.presentation.viewmodel.VerifyPictureViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class VerifyPictureFragment : MviFragment<
        FragmentVerifyPictureBinding,
        VerifyPictureUiState,
        VerifyPictureUiEvent,
        VerifyPictureNavigation,
        VerifyPictureContextualAction,
        VerifyPictureContextualResult,
        VerifyPictureControllerEvent,
        VerifyPictureViewModel,
        VerifyPictureDataBinder>() {

    /**
     * The binder is resolved from the fragment's default Koin scope, which gets a new
     * VerifyPictureDataBinder because the module defines it as a factory.
     */
    override val binderInitialise: () -> VerifyPictureDataBinder = {
        defaultScope.get<VerifyPictureDataBinder>()
    }
    /**
     * Koin's getViewModel keeps the instance in the fragment's ViewModelStore, so the same view
     * model survives configuration changes, unlike the binder.
     */
    override val viewModelInitialise: () -> VerifyPictureViewModel = {
        getViewModel<VerifyPictureViewModel>()
    }
    override val koinModule: Module
        get() = verifyPictureModule

    /**
     * The getter builds a new ActivityConfig on every access, using the onboarding app-bar
     * configuration with the primary design.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = OnboardingNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            ),
            orientation = 1,
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base class finishes its view setup before the view model hears
        // that the view exists.
        super.onViewCreated(view, savedInstanceState)
        // Inform View Model that view created.
        submitControllerEvent(VerifyPictureControllerEvent.OnViewCreated)
    }

    override fun onNavigation(navigation: VerifyPictureNavigation) {
        when (navigation) {
            // ExitApp finishes the whole host activity rather than popping this destination.
            VerifyPictureNavigation.ExitApp -> requireActivity().finish()
            // The navigation graph's action id moves to the liveness-check destination; no
            // arguments are passed.
            VerifyPictureNavigation.LaunchVerifyIdentity -> findNavController().navigate(
                VerifyPictureFragmentDirections.actionVerifyToLivenessCheck()
            )
        }
    }

    override fun onContextualAction(action: VerifyPictureContextualAction): Unit {
        when (action) {
            VerifyPictureContextualAction.ShowCameraAlert -> showCameraAlertDialog()
        }
    }

    /**
     * Positive sends CameraAlertResult(true) and negative sends false. Cancelling the dialog with
     * back or an outside tap sends no result, since no cancel listener is set.
     */
    private fun showCameraAlertDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.profile_guideline_permission_dialog_title)
            .setMessage(R.string.profile_liveness_permission_dialog_message)
            .setPositiveButton(
                R.string.profile_guideline_permission_dialog_positive_btn
            ) { _, _ ->
                submitContextualResult(
                    VerifyPictureContextualResult.CameraAlertResult(
                        true
                    )
                )
            }
            .setNegativeButton(
                R.string.profile_guideline_permission_dialog_negative_btn
            ) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the result is submitted, so any follow-up from
                // the view model runs once the dialog is closing.
                submitContextualResult(
                    VerifyPictureContextualResult.CameraAlertResult(
                        false
                    )
                )
            }
            .show()
    }
}
