/*
 * Hosts the privacy screen. It hands the base MviFragment its Koin module, a view model and binder
 * resolved through Koin, and the app bar setup. It then maps each PrivacyNavigation value to an
 * action. History and FAQs go through Navigation component actions, while the privacy policy and
 * terms each open a web tab with a fixed URL.
 */
package org.dorrolio.tpa.features.privacy.privacy.ui

import androidx.navigation.fragment.findNavController
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.privacy.PrivacyNavigationConstants
import org.dorrolio.tpa.features.privacy.databinding.FragmentPrivacyBinding
import org.dorrolio.tpa.features.privacy.privacy.di.privacyModule
import org.dorrolio.tpa.features.privacy.privacy.viewmodel.PrivacyViewModel
import org.koin.android.ext.android.defaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class PrivacyFragment : MviFragment<
    FragmentPrivacyBinding, NoUiState,
    PrivacyUiEvent, PrivacyNavigation, NoContextualAction, NoContextualResult, NoControllerEvent,
    PrivacyViewModel, PrivacyDataBinder,
    >() {
    override val koinModule: Module
        get() = privacyModule
    override val viewModelInitialise: () -> PrivacyViewModel = { getViewModel<PrivacyViewModel>() }
    /**
     * privacyModule registers the binder as a factory, so each call of this lambda yields a new
     * PrivacyDataBinder instance.
     */
    override val binderInitialise: () -> PrivacyDataBinder = { defaultScope.get<PrivacyDataBinder>() }

    /**
     * The getter builds a new ActivityConfig on every read, pairing the privacy app bar
     * configuration with the Primary design.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            AppBarConfig(PrivacyNavigationConstants.appBarConfiguration, AppBarDesign.Primary),
            1,
        )

    override fun onNavigation(navigation: PrivacyNavigation) {
        // There is one branch for each of the four PrivacyNavigation objects. In-app screens use
        // generated directions, and external documents use launchWebTab.
        when (navigation) {
            PrivacyNavigation.LaunchFAQs -> findNavController().navigate(PrivacyFragmentDirections.privacyNavActionPrivacyFaqsScreen())
            PrivacyNavigation.LaunchHistory -> findNavController().navigate(PrivacyFragmentDirections.privacyNavActionPrivacyToHistory())
            PrivacyNavigation.LaunchPrivacyPolicy -> launchWebTab(URL_PRIVACY_POLICY)
            PrivacyNavigation.LaunchTermsConditions -> launchWebTab(URL_TERMS_AND_CONDITION)
        }
    }

    /**
     * The fixed addresses that onNavigation passes to launchWebTab.
     */
    companion object {
        const val URL_TERMS_AND_CONDITION = "https://www.vendor.example/terms/"
        const val URL_PRIVACY_POLICY = "https://www.vendor.example/privacy-policy/"
    }
}
