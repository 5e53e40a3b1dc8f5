package org.dorrolio.contactless.services.normelia.credentials.model

/**
 * Data class for saving received credential offers. serialized, accepted and acceptedTime change
 * when the offer is accepted.
 */
data class CredentialOffer(
    var connectionId: String,
    var serialized: String,
    var claimId: String,
    var name: String,
    var attributes: String,
    var accepted: Boolean? = null,
    var acceptedTime: Long? = null,
    var messageId: String
)
