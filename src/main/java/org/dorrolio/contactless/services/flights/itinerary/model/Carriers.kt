/*
 * Holds marketing and operating carrier details, both required, each with the same CarriersDetails
 * shape.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

data class Carriers(
  @Json(name = "marketing") val marketing: CarriersDetails,
  @Json(name = "operating") val operating: CarriersDetails
)
