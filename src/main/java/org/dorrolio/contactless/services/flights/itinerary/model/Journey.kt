package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

/**
 * stops is never read from JSON; e.g. totalSegments 3 gives 2, and 0 gives -1.
 */
data class Journey(
    @Json(name = "id") val id: String,
    @Json(name = "index") val index: Int,
    @Json(name = "totalSegments") val totalSegments: Int,
    // Not serialized; defaults to the number of stops between the segments.
    @Transient val stops: Int = totalSegments - 1
)
