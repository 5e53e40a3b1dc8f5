/*
 * Ties a header and requirement sections to one airport code.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

data class FlightTravelRequirement(
    val index: Int,
    val airportCode: String,
    val header: String,
    val requirements: List<FlightRequirement>,
)
