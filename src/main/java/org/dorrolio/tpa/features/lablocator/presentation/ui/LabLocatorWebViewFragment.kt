/*
 * Hosts the lab locator web view on the app's MVI base fragment, which is given a Koin-provided
 * binder, a view model and the module that supplies the binder. On creation the fragment sends
 * OnCreated to the view model. A PermissionRequest action from the view model triggers a runtime
 * check for that one permission, and the outcome returns as a PermissionRequestResult contextual
 * result.
 */
package org.dorrolio.tpa.features.lablocator.presentation.ui

import android.os.Bundle
import androidx.fragment.app.viewModels
import org.dorrolio.tpa.app.AppNavigationConstants
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoNavigation
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.lablocator.databinding.FragmentLabLocatorWebviewBinding
import org.dorrolio.tpa.features.lablocator.di.labLocatorWebViewModule
import org.dorrolio.tpa.features.lablocator.presentation.viewmodel.LabLocatorWebViewViewModel
import org.dorrolio.tpa.features.lablocator.presentation.viewmodel.LabLocatorWebViewViewModelImpl
import org.koin.android.ext.android.defaultScope
import org.koin.core.module.Module

class LabLocatorWebViewFragment :
    MviFragment<FragmentLabLocatorWebviewBinding,
            LabLocatorWebViewUiState,
            NoUiEvent,
            NoNavigation,
            LabLocatorWebViewContextualAction, LabLocatorWebViewContextualResult,
            LabLocatorWebViewControllerEvent, LabLocatorWebViewViewModel,
            LabLocatorWebViewDataBinder>() {

    /**
     * Resolved from the fragment's default Koin scope; the module declares a factory, so each call
     * yields a new binder.
     */
    override val binderInitialise: () -> LabLocatorWebViewDataBinder
        = { defaultScope.get<LabLocatorWebViewDataBinder>() }
    /**
     * Declared as the Impl type, which still satisfies LabLocatorWebViewViewModel; the viewModels
     * delegate ties the instance to this fragment, so it survives configuration changes.
     */
    override val viewModelInitialise: () -> LabLocatorWebViewViewModelImpl
        = {
            viewModels<LabLocatorWebViewViewModelImpl>().value
        }
    override val koinModule: Module
        get() = labLocatorWebViewModule

    /**
     * Built anew on each read; orientation is passed as the raw value 1.
     */
    override val activityConfig: ActivityConfig
        get() = ActivityConfig(
            appBarConfig = AppBarConfig(
                appBarConfiguration = AppNavigationConstants.appBarConfiguration,
                appBarDesign = AppBarDesign.Primary
            ), orientation = 1
        )

    //---------------------------------------------------------------------------------------------
    // Life cycle
    //---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent after super.onCreate, so the base class's setup runs first; each creation of the
        // fragment, including after recreation, sends it again.
        submitControllerEvent(LabLocatorWebViewControllerEvent.OnCreated)
    }

    //---------------------------------------------------------------------------------------------
    // Actions
    //---------------------------------------------------------------------------------------------

    override fun onContextualAction(action: LabLocatorWebViewContextualAction) {
        when (action) {
            is LabLocatorWebViewContextualAction.PermissionRequest -> askPermission(action.permission)
        }
    }

    //---------------------------------------------------------------------------------------------
    // Privates functions
    //---------------------------------------------------------------------------------------------

    private fun askPermission(permission: String) {
        // The callback receives the list of permission results and forwards it unchanged to the
        // view model.
        checkRuntimePermission(
            arrayOf(permission)
        ) {
            submitContextualResult(LabLocatorWebViewContextualResult.PermissionRequestResult(it))
        }
    }
}
