/*
 * Displays one health result chosen by the messageId navigation argument, using a Koin-supplied
 * view model and data binder in the MviFragment flow. On creation it sends DisplayResult with that
 * id and turns the system back press into an OnBackPressed controller event. The view model's
 * answers come back either as Back navigation, which pops the back stack, or as
 * ShowNoNetworkDialog, which opens the offline dialog.
 */
package org.dorrolio.tpa.features.health.singleresult

import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.HealthNavigationConstants
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.FragmentSingleResultBinding
import org.dorrolio.tpa.features.health.singleresult.viewmodel.SingleResultViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class SingleResultFragment :
    MviFragment<FragmentSingleResultBinding, SingleResultUiState, SingleResultUiEvent, SingleResultNavigation, SingleResultContextualAction, NoContextualResult, SingleResultControllerEvent, SingleResultViewModel, SingleResultDataBinder>() {

    /**
     * Read lazily from the fragment's arguments through SingleResultFragmentArgs.fromBundle, which
     * throws if messageId is absent.
     */
    private val args: SingleResultFragmentArgs by navArgs()

    override val binderInitialise: () -> SingleResultDataBinder =
        { getDefaultScope().get<SingleResultDataBinder>() }
    override val viewModelInitialise: () -> SingleResultViewModel =
        { getViewModel<SingleResultViewModel>() }
    override val koinModule: Module
        get() = singleResultModule
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(HealthNavigationConstants.appBarConfiguration, AppBarDesign.Primary),
            1
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        submitControllerEvent(SingleResultControllerEvent.DisplayResult(args.messageId))

        // Bound to this fragment's lifecycle, so it is only active while the fragment is. It
        // consumes the back press, and the actual pop happens later in onNavigation.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            submitControllerEvent(SingleResultControllerEvent.OnBackPressed)
        }
    }

    override fun onNavigation(navigation: SingleResultNavigation) {
        when (navigation) {
            is SingleResultNavigation.Back -> {
                // When the screen was opened from the results list, the inclusive pop also removes
                // the navigation_health_results destination, not just this screen.
                if (args.fromResults) {
                    findNavController().popBackStack(R.id.navigation_health_results, true)
                } else findNavController().popBackStack()
            }
        }
    }

    override fun onContextualAction(action: SingleResultContextualAction) {
        when (action) {
            is SingleResultContextualAction.ShowNoNetworkDialog -> {
                showOfflineDialog(action.tryAgainEvent)
            }
        }
    }
}
