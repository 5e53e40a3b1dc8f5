/*
 * Hosts the share-credentials screen as a subclass of MviFragment. It supplies the binder, view
 * model, Koin module and app bar config the base class asks for, and turns the view model's
 * outputs into Android UI work. On creation it reads its navigation arguments and hands them to
 * the view model as one OnCreated controller event. Contextual actions come back as error or
 * offline dialogs, whose try-again paths feed results back. Navigation outputs become
 * NavController actions from ShareCredentialsFragmentDirections, or a browser tab.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.features.share.R
import org.dorrolio.tpa.features.share.ShareNavigationConstants
import org.dorrolio.tpa.features.share.databinding.FragmentShareCredentialsBinding
import org.dorrolio.tpa.features.share.sharecredentials.presentation.di.shareCredentialsModule
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsContextualAction
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsContextualResult
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsControllerEvent
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsNavigation
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsUiEvent
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsUiState
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class ShareCredentialsFragment : MviFragment<
    FragmentShareCredentialsBinding,
    ShareCredentialsUiState,
    ShareCredentialsUiEvent,
    ShareCredentialsNavigation,
    ShareCredentialsContextualAction,
    ShareCredentialsContextualResult,
    ShareCredentialsControllerEvent,
    ShareCredentialsViewModel,
    ShareCredentialsDataBinder>() {
    /**
     * Resolved from the Koin default scope each time the base class invokes this lambda.
     * Resolution fails unless some loaded module declares ShareCredentialsDataBinder.
     */
    override val binderInitialise: () -> ShareCredentialsDataBinder = { defaultScope.get() }

    override val viewModelInitialise: () -> ShareCredentialsViewModel = { getViewModel() }

    /**
     * This is a getter, so every read builds a fresh ActivityConfig. The app bar uses the share
     * feature's appBarConfiguration with the primary design.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig =
            AppBarConfig(
                appBarConfiguration = ShareNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary,
            ),
            1,
        )

    override val koinModule: Module
        get() = shareCredentialsModule

    /**
     * navArgs reads the fragment's arguments Bundle on first access and builds the args through
     * the static fromBundle. Because of that, args must not be read before arguments are attached,
     * and onCreate is late enough.
     */
    private val argsDelegate: Lazy<ShareCredentialsFragmentArgs> =
        navArgs<ShareCredentialsFragmentArgs>()
    private val args: ShareCredentialsFragmentArgs
        get() = argsDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate call, after super has run. toList keeps a missing array as null
        // rather than turning it into an empty list, and itpUrl passes through unchanged, possibly
        // null.
        submitControllerEvent(
            ShareCredentialsControllerEvent.OnCreated(
                shareCredentialsNavArg = args.shareCredentialsArray?.toList(),
                urlString = args.itpUrl
            )
        )
    }

    override fun onContextualAction(action: ShareCredentialsContextualAction) {
        // The when covers both action types, so adding a new ShareCredentialsContextualAction
        // needs a branch here.
        when (action) {
            is ShareCredentialsContextualAction.ShowErrorDialog -> showErrorDialog(action)
            is ShareCredentialsContextualAction.ShowNoNetworkDialog -> showOfflineDialog(action.tryAgainEvent)
        }
    }

    override fun onNavigation(navigation: ShareCredentialsNavigation) {
        when (navigation) {
            is ShareCredentialsNavigation.DisplayHomePage,
            is ShareCredentialsNavigation.Back -> {
                // The explicit home request and Back both go through the same home action rather
                // than popBackStack.
                findNavController().navigate(
                    ShareCredentialsFragmentDirections.shareNavShareCredentialsToHome(),
                )
            }

            is ShareCredentialsNavigation.DisplayShareConfirmation -> {
                // Requester name and type are non-null strings and become the confirmation
                // destination's arguments.
                findNavController().navigate(
                    ShareCredentialsFragmentDirections.shareNavShareCredentialsToShareConfirmation(
                        navShareCredentialRequester = navigation.nameOfTheCredentialRequester,
                        navShareCredentialRequesterType = navigation.typeOfTheCredentialRequester,
                    ),
                )
            }

            is ShareCredentialsNavigation.OpenUrlInBrowser -> launchWebTab(navigation.url)
        }
    }

    /**
     * The dialog has only a positive button, so dismissing it any other way submits no result.
     */
    private fun showErrorDialog(errorDialog: ShareCredentialsContextualAction.ShowErrorDialog) {
        MaterialAlertDialogBuilder(this.requireContext())
            .setTitle(errorDialog.title)
            .setMessage(errorDialog.message)
            .setPositiveButton(R.string.share_share_credentials_error_try_again) { di, _ ->
                di.dismiss()
                // The dialog is dismissed first, then TryAgain is sent through the
                // contextual-result channel so the retry is handled away from the fragment.
                submitContextualResult(ShareCredentialsContextualResult.TryAgain)
            }
            .show()
    }
}
