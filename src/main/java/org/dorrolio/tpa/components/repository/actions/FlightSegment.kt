/*
 * Groups one segment's type, Journey, Airports, Carriers and a per-leg list of Airports; actions
 * defaults to an empty list when omitted.
 */
package org.dorrolio.tpa.components.repository.actions

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

data class FlightSegment (
        val type: String,
        val journey: Journey,
        val airports: Airports,
        val carriers: Carriers,
        val flightLegs: List<Airports>,
        val actions: List<Action> = listOf()
)
