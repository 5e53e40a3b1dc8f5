/*
 * Request model for one flight segment, pairing a journey with airports, carriers and one Airports
 * entry per flight leg.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

/**
 * Actions default to an empty list, so callers may leave them out.
 */
data class FlightSegment(
    val type: String,
    val journey: Journey,
    val airports: Airports,
    val carriers: Carriers,
    val flightLegs: List<Airports>,
    val actions: List<Action> = emptyList()
)
