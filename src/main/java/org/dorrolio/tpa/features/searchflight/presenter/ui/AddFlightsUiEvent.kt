/*
 * User actions the add-flights screen reports: choosing an airline by its list position, asking
 * for flight details with an optional booking reference, or tapping the info or date controls.
 */
package org.dorrolio.tpa.features.searchflight.presenter.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

/**
 * Add flights screen UI events
 */
sealed class AddFlightsUiEvent : UiEvent {
    data class AirlineCarrierSelected(val listPosition: Int) : AddFlightsUiEvent()
    data class RetrieveFlightDetailsClicked(val bookingRef: String?) : AddFlightsUiEvent()
    object BookingReferenceInfoClicked : AddFlightsUiEvent()
    object DepartureDateClicked : AddFlightsUiEvent()
}
