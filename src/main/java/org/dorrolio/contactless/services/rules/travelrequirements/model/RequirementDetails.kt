/*
 * Moshi-mapped entry holding one requirement's numeric id and its display text.
 */
package org.dorrolio.contactless.services.rules.travelrequirements.model

import com.squareup.moshi.Json

data class RequirementDetails(
        @Json(name = "id")              val id: Int,
        @Json(name = "text")            val text: String
)
