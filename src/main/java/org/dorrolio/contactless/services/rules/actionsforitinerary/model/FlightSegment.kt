/*
 * Moshi model for one flight segment that groups its type, journey, airports, carriers and
 * actions. flightLegs reuses the Airports type as a list.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json
import org.dorrolio.contactless.services.flights.itinerary.model.Journey

/**
 * All six fields are non-null with no defaults, so every key must be present in the JSON.
 */
data class FlightSegment(
    @Json(name = "type")
    val type: String,
    @Json(name = "journey")
    val journey: Journey,
    @Json(name = "airports")
    val airports: Airports,
    @Json(name = "carriers")
    val carriers: Carriers,
    @Json(name = "flightLegs")
    val flightLegs: List<Airports>,
    @Json(name = "actions")
    val actions: List<Action>
)
