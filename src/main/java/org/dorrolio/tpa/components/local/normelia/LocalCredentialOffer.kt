/*
 * Per-user credential offer linked through connectionId; accepted defaults to null, and
 * acceptedTime defaults to epoch milliseconds at construction.
 */
package org.dorrolio.tpa.components.local.normelia

data class LocalCredentialOffer(
    val userId: String,
    var connectionId: String,
    var serialized: String,
    var claimId: String,
    var name: String,
    var attributes: String,
    var accepted: Boolean? = null,
    var acceptedTime: Long = System.currentTimeMillis(),
    var messageId: String) {
}
