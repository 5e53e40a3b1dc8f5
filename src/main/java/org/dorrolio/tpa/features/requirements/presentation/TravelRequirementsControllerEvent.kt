/*
 * Defines the controller events for travel requirements; the only one, OnCreated, carries the
 * flight details item the screen starts from.
 */
package org.dorrolio.tpa.features.requirements.presentation

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class TravelRequirementsControllerEvent : ControllerEvent {
    data class OnCreated(val flightDetailsItem: FlightDetailsItem) : TravelRequirementsControllerEvent()
}
