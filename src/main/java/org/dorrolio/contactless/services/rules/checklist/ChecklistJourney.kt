/*
 * Moshi binds an id, a journey index, a segment total and this segment's position within that
 * journey.
 */
package org.dorrolio.contactless.services.rules.checklist

import com.squareup.moshi.Json

data class ChecklistJourney(
    @Json(name="id") val id: String,
    @Json(name="journeyIndex") val journeyIndex: Int,
    @Json(name="totalSegments") val totalSegments: Int,
    @Json(name="journeySegmentIndex") val journeySegmentIndex: Int
)
