/*
 * Moshi model for one shared-data entry. Only message is required. schemaId, attributes and
 * credentialDefinitionIds are nullable, so they may be null when the JSON omits them.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

data class DataSharedDetails(
    @Json(name = "message") val message: String,
    @Json(name = "schemaId")val schemaId: String?,
    @Json(name = "attributes")val attributes: List<String>?,
    @Json(name = "credentialDefinitionIds")val credentialDefinitionIds: List<String>?
)
