/*
 * Places a journey among its segments; by default, stops is totalSegments minus one, so three
 * segments give two stops.
 */
package org.dorrolio.tpa.components.local.flight

data class LocalJourney(
    val id: String,
    val index: Int,
    val totalSegments: Int,
    @Transient
    val stops: Int = totalSegments - 1,
)
