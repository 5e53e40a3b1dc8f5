/*
 * Names the four values that the shareStatus field of LocalShareCredentialInfo can hold.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

enum class LocalShareStatus {
    SHARED,
    SKIPPED,
    DO_NOT_SHARE,
    DEFAULT
}
