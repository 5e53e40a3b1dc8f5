/*
 * Pairs one origin with one destination, both required and non-null.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalAirports(
    val localOrigin: LocalOrigin,
    val localDestination: LocalDestination
)
