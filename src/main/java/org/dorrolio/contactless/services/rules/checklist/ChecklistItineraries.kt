/*
 * Moshi binds booking JSON here: its reference, itinerary version and list of flight segments.
 */
package org.dorrolio.contactless.services.rules.checklist

import com.squareup.moshi.Json

data class ChecklistItineraries(
    @Json(name="bookingRef") val bookingRef: String,
    @Json(name="itineraryVersion") val itineraryVersion: Int,
    @Json(name="flightSegments") val flightSegments: List<ChecklistFlightSegments>
)
