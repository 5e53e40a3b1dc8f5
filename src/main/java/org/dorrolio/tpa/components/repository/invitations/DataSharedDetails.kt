/*
 * A shared-data message with optional attribute, credential-definition and schema identifiers.
 */
package org.dorrolio.tpa.components.repository.invitations

data class DataSharedDetails (
    val message: String,
    val attributes: List<String>?,
    val credentialsDefinitionIds: List<String>?,
    val schemaId: String?
)
