/*
 * Request model holding a booking reference and its list of flight segments.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class Itinerary(
    val bookingRef: String,
    val flightSegments: List<FlightSegment>
)
