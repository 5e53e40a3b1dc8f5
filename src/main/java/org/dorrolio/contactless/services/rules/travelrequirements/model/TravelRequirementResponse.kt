/*
 * Top-level Moshi response holding a message string and the list of travel requirements returned.
 */
package org.dorrolio.contactless.services.rules.travelrequirements.model

import com.squareup.moshi.Json

data class TravelRequirementResponse(
    @Json(name = "message")                 val message: String,
    @Json(name = "travelRequirements")      val travelRequirements: List<TravelRequirement>
)
