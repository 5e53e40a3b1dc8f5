/*
 * Moshi response body in which the JSON key "itineraries" is read into itineraryList.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

data class ItineraryDetailsResponse(
    @Json(name = "message") val message: String,
    @Json(name = "itineraries") val itineraryList: List<Itinerary>
)
