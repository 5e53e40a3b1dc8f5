/*
 * Declares the abstract MVI view model for the travel requirements web view. Its type parameters
 * let only a UI state and controller events flow through it, with no UI events, navigation or
 * contextual actions or results.
 */
package org.dorrolio.tpa.features.home.travelrequirements.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoNavigation
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.home.travelrequirements.presentation.ui.TravelRequirementsWebViewControllerEvent
import org.dorrolio.tpa.features.home.travelrequirements.presentation.ui.TravelRequirementsWebViewUiState

abstract class TravelRequirementsWebViewViewModel :
    MviViewModelImpl<TravelRequirementsWebViewUiState, NoUiEvent,
        NoNavigation, NoContextualAction, NoContextualResult, TravelRequirementsWebViewControllerEvent>() {
    companion object {
        /**
         * Address the implementation publishes as urlToLoad when the screen reports OnCreated.
         */
        const val URL_TRAVEL_REQUIREMENTS_WIDGET =
            "https://widget.travel-requirements.example/travel-pass?secret=YOUR_WIDGET_SECRET"
    }
}
