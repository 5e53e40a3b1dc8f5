/*
 * Hosts the onboarding start-destination screen on the shared StartDestinationFragment base,
 * supplying its view model, Koin module, id class and list of available destinations. A requested
 * start destination goes to the view model as a HandleStartDestination controller event. The view
 * model replies with navigation or contextual actions. Navigation is turned into a destination
 * string and passed to onStartDestination. The only contextual action handled opens an offline
 * dialog. Its retry button sends a NetworkBackOnline result carrying the section to resume, and
 * its other button closes the dialog and pops the back stack.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation.ui

import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.base.startdestination.StartDestinationFragment
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationContextualAction
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationContextualResult
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationControllerEvent
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationNavigation
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.OnboardingStartDestinationNetworkResumeSection
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.di.onboardingStartDestinationModule
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.viewmodel.OnboardingStartDestinationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class OnboardingStartDestinationFragment : StartDestinationFragment<
        OnboardingStartDestinationNavigation,
        OnboardingStartDestinationContextualAction,
        OnboardingStartDestinationContextualResult,
        OnboardingStartDestinationControllerEvent,
        OnboardingStartDestinationViewModel>() {

    override val featureR: Class<R.id> = R.id::class.java

    /**
     * Held as a lambda, so the Koin lookup runs each time the base class invokes it rather than
     * when the fragment is constructed.
     */
    override val viewModelInitialise: () -> OnboardingStartDestinationViewModel = {
        getViewModel<OnboardingStartDestinationViewModel>()
    }

    override val koinModule: Module
        get() = onboardingStartDestinationModule

    override val availableStartDestinationsResId: Int get() {
        // Uses the app module's R, not the feature's R imported above, because the onboarding
        // start-destination array is referenced from the app resources.
        return org.dorrolio.tpa.R.array.start_destinations_onboarding
    }

    override fun handleStartDestination(startDestination: String) {
        submitControllerEvent(
            OnboardingStartDestinationControllerEvent.HandleStartDestination(
                startDestination
            )
        )
    }

    override fun onContextualAction(action: OnboardingStartDestinationContextualAction) {
        // Every other contextual action type falls through and is ignored.
        if (action is OnboardingStartDestinationContextualAction.ShowNoNetworkDialog) {
            showOfflineDialog(action.resumeSection)
        }
    }

    override fun onNavigation(navigation: OnboardingStartDestinationNavigation) {
        when (navigation) {
            is OnboardingStartDestinationNavigation.LaunchStartDestination -> onStartDestination(navigation.destination)
            is OnboardingStartDestinationNavigation.LaunchStartDestinationRes -> {
                // The resource-id variant is resolved to its string first, so both branches give
                // onStartDestination the same kind of value.
                onStartDestination(getString(navigation.destination))
            }
            else -> {}
        }
    }

    private fun showOfflineDialog(resumeSection: OnboardingStartDestinationNetworkResumeSection) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(org.dorrolio.tpa.R.string.general_offline_dialog_title)
            .setMessage(org.dorrolio.tpa.R.string.general_offline_dialog_desc)
            .setPositiveButton(org.dorrolio.tpa.R.string.general_offline_dialog_try_again) { _, _ ->
                submitContextualResult(
                    OnboardingStartDestinationContextualResult.NetworkBackOnline(resumeSection)
                )
            }
            .setNegativeButton(org.dorrolio.tpa.R.string.general_ok) { di, _ ->
                di.dismiss()
                // Dismissing alone would leave the user on this screen, so the back stack is also
                // popped to leave it.
                findNavController().popBackStack()
            }
            .show()
    }

}
