/*
 * Moshi-mapped JSON action; key "type" fills shareType and "time" fills notifyTime.
 */
package org.dorrolio.contactless.services.flights.itinerary.model

import com.squareup.moshi.Json

data class Action(
  @Json(name = "type") val shareType: String,
  @Json(name = "verifier") val verifier: String,
  @Json(name = "scheduled") val scheduled: Boolean,
  @Json(name = "time") val notifyTime: String?
)
