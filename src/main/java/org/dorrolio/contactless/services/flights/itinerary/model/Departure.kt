/*
 * Departure endpoint mapped from JSON by Moshi; datetimes stay unparsed strings.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

/**
 * JSON "plannedDepartureLocalDatetime" fills scheduledDepartureLocalDatetime, while the UTC field
 * keeps its planned name; only countryCode and terminal may be null.
 */
data class Departure(
  @Json(name = "code") val code: String,
  @Json(name = "countryCode") val countryCode: String?,
  @Json(name = "terminal") val terminal: String?,
  @Json(name = "plannedDepartureLocalDatetime") val scheduledDepartureLocalDatetime: String,
  @Json(name = "plannedDepartureUtcDatetime") val plannedDepartureUtcDatetime: String,
  @Json(name = "localTimeZone") val localTimeZone: String,
  @Json(name = "cityName") val cityName: String
)
