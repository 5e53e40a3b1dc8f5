package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

/**
 * A model represents the response returned from the backend with the calculated actions for each segment.
 *
 * @property bookingRef The booking reference (RLOC) of the itinerary with the actions.
 * @property flightSegments All segments of the [Itinerary].
 */
data class Itinerary(
    @Json(name = "bookingRef")
    val bookingRef: String,
    @Json(name = "flightSegments")
    val flightSegments: List<FlightSegment>
)
