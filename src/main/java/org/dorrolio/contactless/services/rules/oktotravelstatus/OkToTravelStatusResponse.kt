/*
 * Top-level decoded response: a message string plus the result list found under JSON key
 * timaticResults.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import com.squareup.moshi.Json

data class OkToTravelStatusResponse(
    @Json(name = "message") val message: String,
    @Json(name = "timaticResults") val timaticResults: List<TimaticResult>,
)
