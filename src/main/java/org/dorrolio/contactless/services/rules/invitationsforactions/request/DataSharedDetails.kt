/*
 * One shared-data entry of an action, where only message is required and the other fields may be
 * null.
 */
package org.dorrolio.contactless.services.rules.invitationsforactions.request

data class DataSharedDetails(
    val message: String,
    val schemaId: String?,
    val attributes: List<String>?,
    val credentialDefinitionIds: List<String>?,
)
