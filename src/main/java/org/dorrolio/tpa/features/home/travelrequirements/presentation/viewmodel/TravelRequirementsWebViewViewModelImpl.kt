/*
 * Turns the single controller event, OnCreated, into a UI state carrying the widget address.
 */
package org.dorrolio.tpa.features.home.travelrequirements.presentation.viewmodel

import org.dorrolio.tpa.features.home.travelrequirements.presentation.ui.TravelRequirementsWebViewControllerEvent
import org.dorrolio.tpa.features.home.travelrequirements.presentation.ui.TravelRequirementsWebViewUiState

class TravelRequirementsWebViewViewModelImpl : TravelRequirementsWebViewViewModel() {
    override fun submitControllerEvent(event: TravelRequirementsWebViewControllerEvent) {
        when (event) {
            TravelRequirementsWebViewControllerEvent.OnCreated -> {
                // Each OnCreated posts a new state, so a repeated OnCreated republishes the same
                // address.
                uiState.postValue(
                    TravelRequirementsWebViewUiState(
                        urlToLoad = URL_TRAVEL_REQUIREMENTS_WIDGET
                    )
                )
            }
        }
    }

}
