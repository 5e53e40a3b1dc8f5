/*
 * Groups requirement sections under one airport code, a header and an index.
 */
package org.dorrolio.tpa.components.local.travelrequirements

data class LocalFlightJourneyTravelRequirement(
    val index: Int,
    val airportCode: String,
    val header: String,

    val localRequirements: List<LocalFlightRequirement>
)
