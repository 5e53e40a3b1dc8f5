/*
 * Runs the data consent onboarding screen on top of MviFragment and supplies its Koin module, view
 * model, data binder and app bar setup. It reacts to two streams: contextual actions, which open a
 * web tab or show error and offline dialogs, and navigation events, which move to home. In
 * onCreate it binds a Custom Tabs service connection and in onDestroy it unbinds it. The
 * isTabServiceBound flag links those two steps.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsClient
import androidx.navigation.fragment.findNavController
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.base.domain.TabServiceConnection
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.features.onboarding.OnboardingNavigationConstants
import org.dorrolio.tpa.features.onboarding.consent.presenation.di.dataConsentModule
import org.dorrolio.tpa.features.onboarding.consent.presenation.viewmodel.DataConsentViewModel
import org.dorrolio.tpa.features.onboarding.databinding.FragmentDataConsentBinding
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

internal class DataConsentFragment : MviFragment<
        FragmentDataConsentBinding,
        DataConsentUiState,
        DataConsentUiEvent,
        DataConsentNavigation,
        DataConsentContextualAction,
        DataConsentContextualResult,
        NoControllerEvent,
        DataConsentViewModel,
        DataConsentDataBinder
        >() {

    // Holds the result of bindCustomTabsService, so onDestroy unbinds only a connection that was
    // really bound, since Context.unbindService throws IllegalArgumentException for an
    // unregistered connection.
    private var isTabServiceBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reads tabServiceConnection, which triggers its lazy Koin lookup. The call returns
        // false when the Chrome Custom Tabs service cannot be bound, for example if that browser
        // is missing.
        isTabServiceBound = CustomTabsClient.bindCustomTabsService(
            requireContext(),
            "com.android.chrome",
            tabServiceConnection
        )
    }

    override fun onDestroy() {
        // Unbinding runs before super.onDestroy while requireContext still succeeds. Clearing the
        // flag stops a repeated onDestroy from unbinding twice.
        if (isTabServiceBound) {
            requireContext().unbindService(tabServiceConnection)
            isTabServiceBound = false
        }
        super.onDestroy()
    }

    // The offline dialog does not get the action itself but a NetworkBackOnline result that
    // carries the action's resumeSection.
    override fun onContextualAction(action: DataConsentContextualAction) {
        when (action) {
            is DataConsentContextualAction.LaunchWebSite -> launchWebTab(action.url)

            is DataConsentContextualAction.ShowErrorDialog -> showErrorDialog(
                title = action.title,
                message = action.message,
            )

            is DataConsentContextualAction.ShowNoNetworkDialog -> this.showOfflineDialog(
                DataConsentContextualResult.NetworkBackOnline(action.resumeSection)
            )
        }
    }

    // Home is the only navigation case. It navigates along the generated action from data consent
    // to home.
    override fun onNavigation(navigation: DataConsentNavigation) {
        when (navigation) {
            is DataConsentNavigation.Home -> findNavController()
                .navigate(
                    DataConsentFragmentDirections.actionNavigationDataConsentToHome()
                )
        }
    }

    override val koinModule: Module get() = dataConsentModule

    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = OnboardingNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.None
            ),
            1
        )

    // Bind and unbind must pass the same connection object, which the cached lazy value gives.
    // SYNCHRONIZED ensures a single Koin resolution even when first read from several threads.
    private val tabServiceConnection: TabServiceConnection by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get()
    }

    // The binder comes from the fragment's default Koin scope each time the base class calls this
    // lambda.
    override val binderInitialise: () -> DataConsentDataBinder = { getDefaultScope().get() }

    override val viewModelInitialise: () -> DataConsentViewModel = {
        getViewModel<DataConsentViewModel>()
    }
}
