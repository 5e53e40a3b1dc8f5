/*
 * Pairs a booking reference with its list of FlightSegment values.
 */
package org.dorrolio.tpa.components.repository.actions

data class Itinerary (
        val bookingRef: String,
        val flightSegments: List<FlightSegment>
)
