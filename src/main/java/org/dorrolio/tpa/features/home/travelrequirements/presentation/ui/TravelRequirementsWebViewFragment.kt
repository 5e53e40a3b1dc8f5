/*
 * Hosts the travel requirements web view screen on the shared MVI fragment base, giving it
 * factories for its data binder and view model plus the Koin module that provides both. The
 * generic arguments show this screen has no UI events, navigation, contextual actions or results.
 * Once its view exists, it tells the view model so through a controller event.
 */
package org.dorrolio.tpa.features.home.travelrequirements.presentation.ui

import android.os.Bundle
import android.view.View
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoNavigation
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.home.HomeNavigationConstants
import org.dorrolio.tpa.features.home.databinding.FragmentTravelRequirementsWebviewBinding
import org.dorrolio.tpa.features.home.travelrequirements.di.travelRequirementsWebViewModule
import org.dorrolio.tpa.features.home.travelrequirements.presentation.viewmodel.TravelRequirementsWebViewViewModel
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class TravelRequirementsWebViewFragment : MviFragment<
        FragmentTravelRequirementsWebviewBinding,
        TravelRequirementsWebViewUiState,
        NoUiEvent,
        NoNavigation,
        NoContextualAction,
        NoContextualResult,
        TravelRequirementsWebViewControllerEvent,
        TravelRequirementsWebViewViewModel,
        TravelRequirementsWebViewDataBinder>()
{
    /**
     * The binder comes from the fragment's default Koin scope, using the factory declared in
     * travelRequirementsWebViewModule.
     */
    override val binderInitialise: () -> TravelRequirementsWebViewDataBinder = {
        getDefaultScope().get()
    }

    /**
     * Resolves the TravelRequirementsWebViewViewModel binding, which the module maps to
     * TravelRequirementsWebViewViewModelImpl.
     */
    override val viewModelInitialise: () -> TravelRequirementsWebViewViewModel = {
        getViewModel()
    }

    override val koinModule: Module
        get() = travelRequirementsWebViewModule

    /**
     * Built anew on every read; requests the primary app bar with the home feature's navigation
     * configuration.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = HomeNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            )
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class finishes its own view setup before OnCreated is submitted.
        super.onViewCreated(view, savedInstanceState)
        submitControllerEvent(TravelRequirementsWebViewControllerEvent.OnCreated)
    }
}
