/*
 * Holds a carrier's code, name and flight number as non-null strings.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalCarrierDetails(
    val code: String,
    val name: String,
    val flightNumber: String
)
