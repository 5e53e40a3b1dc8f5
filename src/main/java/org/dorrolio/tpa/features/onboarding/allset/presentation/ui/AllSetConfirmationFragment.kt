/*
 * Hosts the all-set confirmation screen on the shared MVI fragment base, with no UI state,
 * contextual actions or contextual results. It supplies factories for the binder and the view
 * model, the Koin module that provides them, and the app bar setup. On creation it sends OnCreate
 * to the view model. When the view model emits LaunchHome, it follows the navigation action to
 * home.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetControllerEvent
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetNavigation
import org.dorrolio.tpa.features.onboarding.allset.presentation.AllSetUiEvent
import org.dorrolio.tpa.features.onboarding.allset.presentation.di.allSetConfirmationModule
import org.dorrolio.tpa.features.onboarding.allset.presentation.viewmodel.AllSetConfirmationViewModel
import org.dorrolio.tpa.features.onboarding.databinding.FragmentAllSetBinding
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class AllSetConfirmationFragment :
    MviFragment<
            FragmentAllSetBinding,
            NoUiState,
            AllSetUiEvent,
            AllSetNavigation,
            NoContextualAction,
            NoContextualResult,
            AllSetControllerEvent,
            AllSetConfirmationViewModel,
            AllSetConfirmationDataBinder
            >() {

    // The binder comes from the Koin default scope of this fragment, which is filled by the module
    // returned from koinModule.
    override val binderInitialise: () -> AllSetConfirmationDataBinder =
        { getDefaultScope().get() }

    // AllSetConfirmationViewModel is abstract, so the Koin module must bind it to a concrete class
    // such as AllSetConfirmationViewModelImpl.
    override val viewModelInitialise: () -> AllSetConfirmationViewModel =
        { getViewModel() }

    override val koinModule: Module get() = allSetConfirmationModule

    override val activityConfig: ActivityConfig get() =
        ActivityConfig(
            AppBarConfig(
                OnboardingNavigationConstants.appBarConfiguration,
                AppBarDesign.None
            ),
            1
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is sent after the base onCreate, each time the fragment is created, including
        // recreation from saved state. The view model reacts by launching the transaction
        // deletion.
        submitControllerEvent(AllSetControllerEvent.OnCreate)
    }

    override fun onNavigation(navigation: AllSetNavigation) {
        // LaunchHome is the only case. navigate throws if the current destination has no action
        // with this id.
        when(navigation) {
            AllSetNavigation.LaunchHome -> {
                findNavController().navigate(AllSetConfirmationFragmentDirections.profileNavAllSetToHome())
            }
        }
    }
}
