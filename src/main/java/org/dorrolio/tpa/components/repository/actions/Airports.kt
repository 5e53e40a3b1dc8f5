package org.dorrolio.tpa.components.repository.actions

/**
 * Airports details for the origin and destination [Airport]
 */
data class Airports(
    val origin: Origin,
    val destination: Destination
)
