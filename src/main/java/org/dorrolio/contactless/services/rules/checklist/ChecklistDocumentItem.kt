/*
 * Moshi-mapped checklist entry whose index, document type and description are each read from the
 * JSON key of the same name.
 */
package org.dorrolio.contactless.services.rules.checklist

import com.squareup.moshi.Json

data class ChecklistDocumentItem(
    @Json(name = "index") val index: Int,
    @Json(name = "documentType") val documentType: String,
    @Json(name = "description") val description: String
)
