package org.dorrolio.tpa.components.repository.normelia.credentials

/**
 * journeyId and credentialId are both required, non-null strings with no defaults.
 */
data class OkToTravelCredentialIssued(
    val journeyId: String,
    val credentialId: String
)
