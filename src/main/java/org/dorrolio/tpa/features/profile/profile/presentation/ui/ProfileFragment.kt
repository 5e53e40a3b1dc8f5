/*
 * Hosts the profile screen and turns navigation outputs into screen changes. The base MviFragment
 * gets its binder, view model, Koin module and app bar setup from the overridden properties. Once
 * the view exists, the fragment submits OnCreated. onNavigation then handles every
 * ProfileNavigation case: three move to other destinations through ProfileFragmentDirections, and
 * one opens the system account picker. A successful pick returns to the controller as
 * AccountSelected, which closes the loop from the fragment to the view model and back.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.ui

import android.accounts.AccountManager
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.components.auth.accountmanager.AccountConstants
import org.dorrolio.tpa.core.models.DocumentType
import org.dorrolio.tpa.features.profile.ProfileNavigationConstants
import org.dorrolio.tpa.features.profile.databinding.FragmentProfileBinding
import org.dorrolio.tpa.features.profile.profile.presentation.di.profileModule
import org.dorrolio.tpa.features.profile.profile.presentation.viewmodel.ProfileViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class ProfileFragment :
    MviFragment<
        FragmentProfileBinding,
        ProfileUiState,
        ProfileUiEvent,
        ProfileNavigation,
        NoContextualAction,
        NoContextualResult,
        ProfileControllerEvent,
        ProfileViewModel,
        ProfileDataBinder>() {

    /**
     * Resolved from Koin on first access, which in this class happens only when the account
     * chooser is launched.
     */
    private val accountConstants by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get<AccountConstants>()

    }

    /**
     * Supplied as lambdas, so the base class decides when the binder and view model are actually
     * created.
     */
    override val binderInitialise: () -> ProfileDataBinder =
        { getDefaultScope().get<ProfileDataBinder>() }
    override val viewModelInitialise: () -> ProfileViewModel =
        { getViewModel<ProfileViewModel>() }
    override val koinModule: Module
        get() = profileModule
    /**
     * The getter builds a new ActivityConfig on every read rather than caching one.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(
                ProfileNavigationConstants.appBarConfiguration,
                AppBarDesign.Primary
            ),
            1
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Submitted after super.onViewCreated, so the base class has finished its own view setup
        // before the controller hears of the new view.
        submitControllerEvent(ProfileControllerEvent.OnCreated)
    }

    /**
     * The when covers every navigation case the view model can emit; adding a ProfileNavigation
     * subtype needs a branch here.
     */
    override fun onNavigation(navigation: ProfileNavigation) {
        when (navigation) {
            is ProfileNavigation.ShowAccountChooser -> {
                launchAccountChooser()
            }
            is ProfileNavigation.LaunchLogin -> {
                // Passes the account name straight through, so it may be null if the selection
                // result lacked one.
                findNavController().navigate(
                    ProfileFragmentDirections.profileNavActionProfileToAccount(
                        navigation.accountName
                    )
                )
            }
            is ProfileNavigation.LaunchPassport -> {
                findNavController().navigate(
                    ProfileFragmentDirections.profileNavActionProfileToDocuments(
                        DocumentType.PASSPORT
                    )
                )
            }
            is ProfileNavigation.LaunchSelfie -> {
                findNavController().navigate(
                    ProfileFragmentDirections.profileNavActionProfileToDocuments(
                        DocumentType.SELFIE
                    )
                )
            }
        }
    }

    /**
     * Opens the system account picker and reports the user's choice back as a controller event.
     */
    private fun launchAccountChooser()  {
        // Limits the picker to accounts of accountConstants.accountType; tokenType is the auth
        // token type requested if the user adds a new account from the picker. The other arguments
        // are left unset.
        val intent = AccountManager.newChooseAccountIntent(
            null, null, arrayOf(accountConstants.accountType), null, accountConstants.tokenType, null, null
        )
        // Only RESULT_OK is acted on, so a cancelled picker submits no event at all.
        startActivityForResult(intent) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Either value is null when the result has no data or no extras, and the event
                // carries those nulls unchanged.
                val accountName = result.data?.extras?.getString(AccountManager.KEY_ACCOUNT_NAME)
                val accountType = result.data?.extras?.getString(AccountManager.KEY_ACCOUNT_TYPE)
                submitControllerEvent(ProfileControllerEvent.AccountSelected(accountName, accountType))
            }
        }
    }
}
