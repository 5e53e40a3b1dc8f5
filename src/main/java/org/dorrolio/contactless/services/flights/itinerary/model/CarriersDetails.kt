/*
 * Carrier code, flight number and name from JSON, all non-null strings, so the flight number stays
 * text.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

data class CarriersDetails(
  @Json(name = "code") val code: String,
  @Json(name = "flightNumber") val flightNumber: String,
  @Json(name = "name") val name: String
)
