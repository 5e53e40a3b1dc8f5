/*
 * Moshi model for one travel requirement entry: an index, an airport code and a header above its
 * list of requirement sections.
 */
package org.dorrolio.contactless.services.rules.travelrequirements.model

import com.squareup.moshi.Json

data class TravelRequirement(
        @Json(name = "index")           val index: Int,
        @Json(name = "airportCode")     val airportCode: String,
        @Json(name = "header")          val header: String,
        @Json(name = "requirements")    val requirements: List<Requirements>
)
