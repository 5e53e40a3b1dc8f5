/*
 * Per-user connection record; only userId is fixed, other properties stay reassignable.
 */
package org.dorrolio.tpa.components.local.normelia

data class LocalConnection(
    val userId: String,
    var id: String,
    var serialized: String,
    var name: String,
    var icon: String?,
    var pwDid: String
) {
}
