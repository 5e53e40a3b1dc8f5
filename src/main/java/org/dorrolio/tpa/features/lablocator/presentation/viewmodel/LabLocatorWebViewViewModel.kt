/*
 * Declares the abstract view model for the lab locator web view and fixes its MVI types: it has no
 * UI events and no navigation, and it works only through contextual actions, contextual results
 * and controller events.
 */
package org.dorrolio.tpa.features.lablocator.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoNavigation
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewContextualAction
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewContextualResult
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewControllerEvent
import org.dorrolio.tpa.features.lablocator.presentation.ui.LabLocatorWebViewUiState

abstract class LabLocatorWebViewViewModel :
    MviViewModelImpl<LabLocatorWebViewUiState, NoUiEvent, NoNavigation, LabLocatorWebViewContextualAction,
            LabLocatorWebViewContextualResult, LabLocatorWebViewControllerEvent>() {
    companion object {
        /**
         * Fixed page that the implementation puts into every UI state it posts as urlToLoad.
         */
        const val URL_TRAVEL_REQUIREMENTS_WIDGET = "https://lab-locator.example/mobile/lab-Locator-home.html"

    }
}
