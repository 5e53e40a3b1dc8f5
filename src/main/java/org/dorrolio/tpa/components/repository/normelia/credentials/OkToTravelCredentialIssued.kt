package org.dorrolio.tpa.components.repository.normelia.credentials

/**
 * journedId and credentialId are both required, non-null strings with no defaults.
 */
data class OkToTravelCredentialIssued(
    val journedId: String,
    val credentialId: String
)
