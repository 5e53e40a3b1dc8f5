/*
 * Moshi model of one flight segment; each @Json name binds a JSON key to a property, and
 * flightLegs reuses the Airports type for every leg.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

data class FlightSegment(
    @Json(name = "type") val type: String,
    @Json(name = "journey") val journey: Journey,
    @Json(name = "airports") val airports: Airports,
    @Json(name = "carriers") val carriers: Carriers,
    @Json(name = "flightLegs") val flightLegs: List<Airports>,
    @Json(name = "actions") val actions: List<Action>
)
