package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

/**
 * Response of the actions call: the actions calculated for each segment of each itinerary.
 */
data class ActionsResponse(
    @Json(name = "message")
    val message: String,
    @Json(name = "itineraries")
    val itineraries: List<Itinerary>
)
