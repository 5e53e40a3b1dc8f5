/*
 * Hosts the sharing-history screen on the shared MVI fragment base: it supplies the data binder
 * and view model through Koin, names the feature's Koin module, and sets an app bar using the
 * privacy navigation configuration with the primary design. Once the base class has handled view
 * creation it submits the OnCreated controller event. The only contextual action it handles opens
 * the offline dialog, passing along that action's try-again event.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.presentation

import android.os.Bundle
import android.view.View
import org.dorrolio.tpa.app.activity.ActivityConfig
import org.dorrolio.tpa.app.activity.AppBarConfig
import org.dorrolio.tpa.app.activity.AppBarDesign
import org.dorrolio.tpa.app.base.MviFragment
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.privacy.PrivacyNavigationConstants
import org.dorrolio.tpa.features.privacy.databinding.FragmentShareHistoryBinding
import org.dorrolio.tpa.features.privacy.sharinghistory.di.sharingHistoryModule
import org.dorrolio.tpa.features.privacy.sharinghistory.viewmodel.SharingHistoryViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module

class SharingHistoryFragment : MviFragment<
        FragmentShareHistoryBinding,
        SharingHistoryUiState,
        SharingHistoryUiEvent,
        SharingHistoryNavigation,
        SharingHistoryContextualAction,
        NoContextualResult,
        SharingHistoryControllerEvent,
        SharingHistoryViewModel,
        SharingHistoryDataBinder>() {

     /**
      * get() resolves the binder from Koin, so a SharingHistoryDataBinder must be available to
      * Koin or this lookup fails.
      */
     override val binderInitialise: () -> SharingHistoryDataBinder = { get() }

     override val viewModelInitialise: () -> SharingHistoryViewModel = { getViewModel() }

     override val koinModule: Module
          get() = sharingHistoryModule

     override val activityConfig: ActivityConfig
          get() = ActivityConfig(
               appBarConfig = AppBarConfig(
                    appBarConfiguration = PrivacyNavigationConstants.appBarConfiguration,
                    appBarDesign = AppBarDesign.Primary
               )
          )

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
          // Calling super first lets the base class finish its own view handling before OnCreated
          // is sent.
          super.onViewCreated(view, savedInstanceState)

          submitControllerEvent(SharingHistoryControllerEvent.OnCreated)
     }

     override fun onContextualAction(action: SharingHistoryContextualAction) {
          // Each new subclass of the sealed action class needs its own branch here.
          when (action) {
               is SharingHistoryContextualAction.ShowNoNetworkDialog -> showOfflineDialog(
                    action.tryAgainEvent
               )
          }
     }

}
