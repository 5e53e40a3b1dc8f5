/*
 * Declares the splash screen as an MVI fragment with no state, events, navigation, contextual
 * actions or controller events. It wires in its Koin-resolved binder, a placeholder view model,
 * splashModule and the activity configuration it wants.
 */
package org.dorrolio.tpa.app.splash

import org.dorrolio.tpa.app.AppNavigationConstants
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.databinding.FragmentSplashBinding
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoMviViewModel
import org.dorrolio.tpa.app.lifecycle.NoNavigation
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class SplashFragment : MviFragment<
        FragmentSplashBinding,
        NoUiState,
        NoUiEvent,
        NoNavigation,
        NoContextualAction,
        NoContextualResult,
        NoControllerEvent,
        NoMviViewModel,
        SplashDataBinder>() {

    /**
     * Looked up in the fragment's default Koin scope; splashModule registers SplashDataBinder as a
     * factory, so each lookup builds a new instance.
     */
    override val binderInitialise: () -> SplashDataBinder = { getDefaultScope().get<SplashDataBinder>() }
    /**
     * Resolved through Koin's view model extension, which ties the instance to this fragment.
     */
    override val viewModelInitialise: () -> NoMviViewModel = { getViewModel<NoMviViewModel>() }
    override val koinModule: Module
        get() = splashModule

    /**
     * A getter, so every read builds a new ActivityConfig; the app bar keeps the shared navigation
     * configuration but uses AppBarDesign.None.
     */
    override val activityConfig: ActivityConfig get() {
        return ActivityConfig(
            AppBarConfig(
                AppNavigationConstants.appBarConfiguration,
                AppBarDesign.None
            ),
            1
        )
    }
}
