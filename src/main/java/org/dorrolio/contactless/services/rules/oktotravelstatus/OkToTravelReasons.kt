/*
 * Pairs a reason group, read from JSON key id into reasonsId, with its texts.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import com.squareup.moshi.Json

data class OkToTravelReasons(
    @Json(name = "id") val reasonsId: Int,
    @Json(name = "texts") val texts: List<ReasonDetails>,
)
