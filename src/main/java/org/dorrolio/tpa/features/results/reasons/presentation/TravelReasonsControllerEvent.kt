/*
 * Controller events for the travel reasons screen; OnCreated carries the booking reference string.
 */
package org.dorrolio.tpa.features.results.reasons.presentation

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class TravelReasonsControllerEvent : ControllerEvent {
    data class OnCreated(val bookingRef: String) : TravelReasonsControllerEvent()
}
