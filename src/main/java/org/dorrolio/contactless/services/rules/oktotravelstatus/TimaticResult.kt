/*
 * One decoded result linking a journey to credential and segment ids by string; property
 * journeyReasons maps to JSON key journeyResponses and holds that journey's reason entries.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import com.squareup.moshi.Json

data class TimaticResult(
    @Json(name = "resultCode") val resultCode: String,
    @Json(name = "journeyId") val journeyId: String,
    @Json(name = "credentialIds") val credentialIds: List<String>,
    @Json(name = "segmentIds") val segmentIds: List<String>,
    @Json(name = "journeyResponses") val journeyReasons: List<OkToTravelJourneyReasons>,
)
