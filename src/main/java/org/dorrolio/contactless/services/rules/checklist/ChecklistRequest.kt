/*
 * Pairs one passenger with one itinerary, the itinerary coming from the JSON key
 * singleJourneyItinerary.
 */
package org.dorrolio.contactless.services.rules.checklist

import com.squareup.moshi.Json

data class ChecklistRequest(
    @Json(name="passenger") val passenger: ChecklistPassenger,
    @Json(name="singleJourneyItinerary") val singleJourneyItinerary: ChecklistItineraries
)
