/*
 * Pairs a departure endpoint under "origin" with an arrival under "destination".
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

data class Airports(
  @Json(name = "origin") val origin: Departure,
  @Json(name = "destination") val destination: Arrival
)
