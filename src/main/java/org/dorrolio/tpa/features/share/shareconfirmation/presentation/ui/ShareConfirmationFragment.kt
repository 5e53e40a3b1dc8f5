/*
 * Hosts the share confirmation screen on the MVI fragment base. It supplies the binder, view
 * model, Koin module and app bar configuration that the base class asks for. On creation the
 * fragment reads its two navigation arguments and passes them to the view model as an OnCreated
 * controller event. Navigation emitted by the view model comes back through onNavigation, and its
 * only case opens the home destination.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.share.ShareNavigationConstants
import org.dorrolio.tpa.features.share.databinding.FragmentShareConfirmationBinding
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.di.shareConfirmationModule
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationControllerEvent
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationNavigation
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationUiEvent
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationUiState
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

/**
 * This fragment is a simple view with no business logic - it relies
 * solely on the `ShareConfirmationViewModel` for data.
 *
 * This View utilizes a "scoped" koin module, allowing dependencies to be
 * scoped to this view.
 */
class ShareConfirmationFragment :
    MviFragment<FragmentShareConfirmationBinding, ShareConfirmationUiState, ShareConfirmationUiEvent, ShareConfirmationNavigation, NoContextualAction, NoContextualResult, ShareConfirmationControllerEvent, ShareConfirmationViewModel, ShareConfirmationDataBinder>() {

    /**
     * The binder is resolved from this fragment's default Koin scope rather than the global one,
     * so its definition must be reachable from that scope.
     */
    override val binderInitialise: () -> ShareConfirmationDataBinder = { getDefaultScope().get() }
    override val viewModelInitialise: () -> ShareConfirmationViewModel = { getViewModel() }
    /**
     * navArgs parses the arguments bundle lazily through ShareConfirmationFragmentArgs.fromBundle.
     * The first access throws IllegalArgumentException if either argument is missing or null.
     */
    private val args: ShareConfirmationFragmentArgs by navArgs()

    override val koinModule: Module
        get() = shareConfirmationModule

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(AppBarConfig(ShareNavigationConstants.appBarConfiguration, AppBarDesign.Primary), 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of args happens right after super.onCreate, so bad navigation arguments
        // fail while the fragment is being created. Both values go to the view model as raw
        // strings, and the request type is not parsed here.
        submitControllerEvent(
            ShareConfirmationControllerEvent.OnCreated(
                credentialsRequester = args.navShareCredentialRequester,
                credentialsRequestType = args.navShareCredentialRequesterType
            )
        )
    }

    override fun onNavigation(navigation: ShareConfirmationNavigation) {
        when (navigation) {
            // DisplayHomePage is the only case handled. It navigates with the action from
            // ShareConfirmationFragmentDirections.
            ShareConfirmationNavigation.DisplayHomePage -> findNavController().navigate(
                ShareConfirmationFragmentDirections.shareNavConfirmationToHome()
            )
        }
    }
}
