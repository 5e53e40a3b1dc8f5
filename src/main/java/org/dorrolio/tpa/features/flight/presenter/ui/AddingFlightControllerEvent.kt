/*
 * Sealed set of ControllerEvent inputs for the adding-flight screen, so handlers can match every
 * case exhaustively.
 */
package org.dorrolio.tpa.features.flight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.components.local.flight.FlightItinerary

sealed class AddingFlightControllerEvent : ControllerEvent {
    /**
     * bookingReference may be null here, but TravelRequirementsSeen requires one, so that event
     * needs a known reference.
     */
    data class OnViewCreated(val departDate: Long, val airlineCode: String, val bookingReference: String?) : AddingFlightControllerEvent()
    data class FlightConfirmed(val flightItinerary: FlightItinerary) : AddingFlightControllerEvent()

    data class TravelRequirementsSeen(val bookingReference: String) : AddingFlightControllerEvent()
}
