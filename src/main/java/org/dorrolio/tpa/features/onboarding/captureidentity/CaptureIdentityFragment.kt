/*
 * Hosts the capture-identity screen and gives the base fragment a Koin-made binder, a Koin view
 * model and the module that provides them. Taps reach the view model through the binder, and this
 * class reacts to the view model's state. Each handled state either opens a confirmation dialog or
 * navigates to home or to the MRZ step. The dialog's OK button sends a further event back to the
 * view model, which closes the loop.
 */
package org.dorrolio.tpa.features.onboarding.captureidentity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.LazyThreadSafetyMode
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.BaseFragment
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.databinding.FragmentCaptureIdentityBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module

class CaptureIdentityFragment : BaseFragment<FragmentCaptureIdentityBinding, CaptureIdentityViewModel, CaptureIdentityDataBinder>() {

    /**
     * Synchronized lazy injection makes concurrent first reads share one binder. The module
     * declares the binder as a factory, so each fragment gets a fresh one.
     */
    override val binder: CaptureIdentityDataBinder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override val viewModel: CaptureIdentityViewModel by viewModel()

    /**
     * A getter, so every read returns the same top-level module object.
     */
    override val koinModule: Module get() = captureIdentityModule

    override val activityConfig get() = ActivityConfig(
        AppBarConfig(OnboardingNavigationConstants.appBarConfiguration, AppBarDesign.Primary),
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so one observer lasts for
        // the fragment's whole life rather than one per view.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                CaptureIdentityView.State.ViewingDoItLaterDialog -> showDoItLaterDialog()
                CaptureIdentityView.State.ViewingHomeScreen -> findNavController().navigate(
                    CaptureIdentityFragmentDirections.profileNavGoToHome()
                )
                CaptureIdentityView.State.NavigateToMrz -> findNavController().navigate(
                    CaptureIdentityFragmentDirections.profileNavGoToMrz()
                )
                else -> {
                }
            }
        })
    }

    /**
     * Cancel only dismisses the dialog. OK first tells the view model and then dismisses, so the
     * next screen comes from a new view model state.
     */
    private fun showDoItLaterDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(org.dorrolio.tpa.features.onboarding.R.string.profile_leave_now_title))
            .setMessage(getString(org.dorrolio.tpa.features.onboarding.R.string.profile_leave_now_description))
            .setNegativeButton(org.dorrolio.tpa.features.onboarding.R.string.profile_cancel) { di, _ -> di.dismiss() }
            .setPositiveButton(org.dorrolio.tpa.features.onboarding.R.string.profile_ok) { di, _ ->
                viewModel.submitEvent(CaptureIdentityView.Event.LeaveNowOkClicked)
                di.dismiss()
            }
            .show()
    }
}
