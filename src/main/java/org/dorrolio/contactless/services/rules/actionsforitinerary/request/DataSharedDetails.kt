/*
 * Describes one piece of shared data. Only message is required, and the schema id, attributes,
 * credential definition ids and schema definition id may all be null.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class DataSharedDetails(
    val message: String,
    val schemaId: String?,
    val attributes: List<String>?,
    val credentialDefinitionIds: List<String>?,
    val schemaDefinitionId: String?
)
