/*
 * Closed set of one-off UI actions for the adding-flight screen, each a ContextualAction. Cases
 * with data are data classes: one carries string resource ids plus an itinerary, and one carries a
 * controller event.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.lifecycle.ContextualAction
import org.dorrolio.tpa.components.local.flight.FlightItinerary

sealed class AddingFlightContextualAction : ContextualAction {

    data class ShowDialogForSingleItinerary(
        @StringRes val titleString: Int,
        @StringRes val bodyString: Int,
        val flightItinerary: FlightItinerary,
    ) : AddingFlightContextualAction()

    /**
     * These dialogs need no data, so each is a singleton object.
     */
    object ShowNoneOfTheseDialog : AddingFlightContextualAction()
    object ShowNoAddingFlightFoundDialog : AddingFlightContextualAction()
    object ShowRouteNotAvailableDialog : AddingFlightContextualAction()

    /**
     * Carries a controller event so that a retry can be tied to the event it repeats.
     */
    data class ShowNoNetworkDialog(
        val tryAgainEvent: AddingFlightControllerEvent
    ) : AddingFlightContextualAction()
}
