/*
 * Lists the user actions the home screen reports, as a sealed set of singleton UiEvent objects.
 * None of them carries data, so each event is told apart only by its type.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class HomeUiEvent : UiEvent {
    object FlightClicked : HomeUiEvent()
    object LabLocatorClicked : HomeUiEvent()
    object HealthClicked : HomeUiEvent()

    object ProfileClicked : HomeUiEvent()

    object TravelRequirementsClicked : HomeUiEvent()
    object YourPrivacyClicked : HomeUiEvent()

    object ConnectToLabClicked : HomeUiEvent()
    object AlertNewTestResultsClicked : HomeUiEvent()

    object AccessProofRequestsClicked : HomeUiEvent()
    object DeleteProfileDebugClicked : HomeUiEvent()

    object AlertAddPassportClicked : HomeUiEvent()

    /**
     * Dismissing an alert is its own event, separate from the alert click events.
     */
    object AlertDismissed : HomeUiEvent()
}
