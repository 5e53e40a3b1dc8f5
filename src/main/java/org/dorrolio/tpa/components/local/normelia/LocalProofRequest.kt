/*
 * Module-internal mutable proof request record; only userId is fixed after creation, and the
 * optional fields default to null.
 */
package org.dorrolio.tpa.components.local.normelia

internal data class LocalProofRequest(
    val userId: String,
    var threadId: String,
    var connectionId: String? = null,
    var serialized: String,
    var name: String,
    var attributes: String? = null,
    var accepted: Boolean? = null,
    var messageId: String,
    var proofTime: Long? = null
)
