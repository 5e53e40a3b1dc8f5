package org.dorrolio.tpa.components.repository.actions

/**
 * Information about the data shared when the [Action] was triggered.
 */
data class DataSharedDetails(
    val message: String,
    val schemaId: String?,
    val attributes: List<String>?,
    val credentialDefinitionIds: List<String>?
)
