/*
 * Shows the privacy FAQ screen on top of the shared MVI fragment base, which takes its data binder
 * and view model from the Koin lambdas below. Once the view exists, it submits the OnCreated
 * controller event and binds a Custom Tabs connection to Chrome. The same connection is unbound
 * when the view is destroyed. Navigation opens URLs through launchWebTab, and contextual actions
 * raise the offline dialog.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsClient
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.base.domain.TabServiceConnection
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.privacy.PrivacyNavigationConstants
import org.dorrolio.tpa.features.privacy.databinding.FragmentFaqBinding
import org.dorrolio.tpa.features.privacy.faqs.di.faqsModule
import org.dorrolio.tpa.features.privacy.faqs.viewmodel.FAQsViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

internal class FAQsFragment : MviFragment<
        FragmentFaqBinding,
        FAQsUiState,
        FAQsUiEvent,
        FAQsNavigation,
        FAQsContextualAction,
        NoContextualResult,
        FAQsControllerEvent,
        FAQsViewModel,
        FAQsDataBinder>() {

    override val binderInitialise: () -> FAQsDataBinder =
        { getDefaultScope().get<FAQsDataBinder>() }

    override val viewModelInitialise: () -> FAQsViewModel = { getViewModel<FAQsViewModel>() }

    override val koinModule: Module get() {
        return faqsModule
    }

    override val activityConfig: ActivityConfig get() {
        return ActivityConfig(
            AppBarConfig(
                appBarConfiguration = PrivacyNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            ),
            1
        )
    }

    /**
     * Lazy and held in a field so that onDestroyView unbinds the very object that onViewCreated
     * bound, because Android matches unbindService calls by connection instance.
     */
    private val tabServiceConnection by lazy {
        getDefaultScope().get<TabServiceConnection>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        submitControllerEvent(FAQsControllerEvent.OnCreated)

        // initiate bindCustomTabsService as soon as possible
        CustomTabsClient.bindCustomTabsService(
            requireContext(),
            "com.android.chrome",
            tabServiceConnection
        )
    }

    override fun onDestroyView() {
        // Pairs with the bind in onViewCreated, so a view recreated from the back stack binds and
        // unbinds once per view lifetime.
        requireContext().unbindService(tabServiceConnection)
        super.onDestroyView()
    }

    override fun onNavigation(navigation: FAQsNavigation) {
        when (navigation) {
            is FAQsNavigation.OpenUrlInBrowser -> launchWebTab(navigation.url)
        }
    }

    override fun onContextualAction(action: FAQsContextualAction) {
        // The dialog receives the event stored in the action, so whoever built ShowNoNetworkDialog
        // decides what trying again submits.
        when (action) {
            is FAQsContextualAction.ShowNoNetworkDialog -> showOfflineDialog(tryAgainEvent = action.tryAgainEvent)
        }
    }
}
