/*
 * Arrival endpoint mapped from JSON by Moshi; datetimes stay unparsed strings.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

/**
 * JSON "plannedArrivalLocalDatetime" fills scheduledArrivalLocalDatetime, while the UTC field
 * keeps its planned name; only countryCode and terminal may be null.
 */
data class Arrival(
  @Json(name = "code") val code: String,
  @Json(name = "countryCode") val countryCode: String?,
  @Json(name = "terminal") val terminal: String?,
  @Json(name = "plannedArrivalLocalDatetime") val scheduledArrivalLocalDatetime: String,
  @Json(name = "plannedArrivalUtcDatetime") val plannedArrivalUtcDatetime: String,
  @Json(name = "localTimeZone") val localTimeZone: String,
  @Json(name = "cityName") val cityName: String
)
