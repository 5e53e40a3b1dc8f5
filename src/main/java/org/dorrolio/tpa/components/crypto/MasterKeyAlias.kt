/*
 * Wraps an alias string in its own type so it can be resolved by type.
 */
package org.dorrolio.tpa.components.crypto

data class MasterKeyAlias(
    val value: String
)
