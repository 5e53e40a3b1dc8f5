/*
 * Moshi model of one booking, holding its reference, handler string and the list of flight
 * segments in JSON array order.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

data class Itinerary(
    @Json(name = "bookingRef") val bookingRef: String,
    @Json(name = "handler") val handler: String,
    @Json(name = "flightSegments") val flightSegments: List<FlightSegment>,
)
