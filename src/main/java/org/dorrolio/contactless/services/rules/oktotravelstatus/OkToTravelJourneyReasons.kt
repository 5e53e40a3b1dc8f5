/*
 * Holds one decoded JSON journey entry: its index, airport code, result code and header, plus the
 * nested groups of reasons behind that result.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import com.squareup.moshi.Json

data class OkToTravelJourneyReasons(
    @Json(name = "index") val index: Int,
    @Json(name = "airportCode") val airportCode: String,
    @Json(name = "resultCode") val resultCode: String,
    @Json(name = "header") val header: String,
    @Json(name = "reasons") val reasons: List<OkToTravelReasons>,
)
