/*
 * Moshi-mapped flight segment for a checklist, carrying segment id, journey, flight number,
 * cities, carrier and dates, with dates kept as raw strings.
 */
package org.dorrolio.contactless.services.rules.checklist

import com.squareup.moshi.Json

/**
 * The JSON keys origin, destination and carrier map to originCityCode, destinationCityCode and
 * carrierCode, so a property can be renamed without changing the wire format, but the key names
 * must stay.
 */
data class ChecklistFlightSegments(
    @Json(name = "segmentId") val segmentId: String,
    @Json(name = "journey") val journey: ChecklistJourney,
    @Json(name = "flightNumber") val flightNumber: String,
    @Json(name = "origin") val originCityCode: String,
    @Json(name = "originCityName") val originCityName: String,
    @Json(name = "destination") val destinationCityCode: String,
    @Json(name = "destinationCityName") val destinationCityName: String,
    @Json(name = "carrier") val carrierCode: String,
    @Json(name = "departureDate") val departureDate: String,
    @Json(name = "arrivalDate") val arrivalDate: String
)
