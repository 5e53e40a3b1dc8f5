/*
 * Moshi-bound result holding the destination city's name and a list of checklist document items.
 */
package org.dorrolio.contactless.services.rules.checklist

import com.squareup.moshi.Json

data class ChecklistResponse(
    @Json(name="destinationCityName") val destinationCityName: String,
    @Json(name="checklist") val checklist: List<ChecklistDocumentItem>
)
