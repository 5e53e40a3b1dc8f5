/*
 * Hosts the setup-profile screen on the shared MviFragment base. It supplies that base with a
 * binder, a view model, a Koin module and app-bar settings. The No* types fill the slots for UI
 * state, contextual actions, results and controller events, which this screen does not have.
 * Clicks leave the binder as SetupProfileUiEvent values. Navigation requests arrive as
 * SetupProfileNavigation values, and onNavigation turns each one into a NavController action.
 */
package org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.ui

import androidx.navigation.fragment.findNavController
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.databinding.FragmentSetupProfileBinding
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.SetupProfileNavigation
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.SetupProfileUiEvent
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.di.setupProfileModule
import org.dorrolio.tpa.features.onboarding.selfiewalkthrough.presentation.viewmodel.SetupProfileViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class SetupProfileFragment : MviFragment<
    FragmentSetupProfileBinding,
    NoUiState,
    SetupProfileUiEvent,
    SetupProfileNavigation,
    NoContextualAction,
    NoContextualResult,
    NoControllerEvent,
    SetupProfileViewModel,
    SetupProfileDataBinder>() {

    /**
     * Resolves the binder from this fragment's default Koin scope. Because the module declares it
     * as a factory, each call yields a new binder.
     */
    override val binderInitialise: () -> SetupProfileDataBinder = {
        getDefaultScope().get<SetupProfileDataBinder>()
    }

    /**
     * getViewModel scopes the view model to this fragment, so it outlives configuration changes
     * such as rotation.
     */
    override val viewModelInitialise: () -> SetupProfileViewModel = {
        getViewModel<SetupProfileViewModel>()
    }

    override val koinModule: Module
        get() = setupProfileModule

    /**
     * Builds a new config on each access, using the onboarding app-bar configuration with the
     * primary design.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                OnboardingNavigationConstants.appBarConfiguration,
                AppBarDesign.Primary
            ),
            1
        )

    /**
     * Adding a SetupProfileNavigation subtype requires a matching branch here.
     */
    override fun onNavigation(navigation: SetupProfileNavigation) {
        when (navigation) {

            SetupProfileNavigation.LaunchHome -> {
                findNavController().navigate(SetupProfileFragmentDirections.profileNavGoToHome())
            }

            SetupProfileNavigation.LaunchProfilePictureGuideline -> {
                // Both actions come from SetupProfileFragmentDirections, so their IDs must exist
                // in the graph this NavController holds.
                findNavController().navigate(SetupProfileFragmentDirections.accountNavSelfieWalkthroughToPhotoGuideline())
            }
        }
    }
}
