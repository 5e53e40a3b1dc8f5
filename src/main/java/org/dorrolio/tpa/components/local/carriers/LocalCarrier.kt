/*
 * Value type for a carrier, holding its code, name and airlineHandler strings.
 */
package org.dorrolio.tpa.components.local.carriers

data class LocalCarrier(
    val code: String,
    val name: String,
    val airlineHandler: String
)
