package org.dorrolio.contactless.services.normelia.proofs.model

/**
 * Data class for saving received proof requests.
 */
data class ProofRequest(
        var threadId: String,
        var connectionId: String? = null,
        var serialized: String,
        var name: String,
        var attributes: String? = null,
        var accepted: Boolean? = null,
        var messageId: String)
