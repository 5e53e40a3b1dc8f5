/*
 * Groups requirement texts under one section, with Moshi reading the JSON key id into sectionId.
 */
package org.dorrolio.contactless.services.rules.travelrequirements.model

import com.squareup.moshi.Json

data class Requirements(
        @Json(name = "id")              val sectionId: Int,
        @Json(name = "texts")           val texts: List<RequirementDetails>
)
