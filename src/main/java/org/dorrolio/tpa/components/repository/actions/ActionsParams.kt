/*
 * Pairs a trigger type with a flight itinerary for querying actions.
 */
package org.dorrolio.tpa.components.repository.actions

import org.dorrolio.tpa.components.local.flight.FlightItinerary

data class ActionsParams(
    val triggerType: String,
    val flightItinerary: FlightItinerary
)
