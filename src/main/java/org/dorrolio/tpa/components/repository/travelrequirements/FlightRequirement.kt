/*
 * Holds one numbered section's list of requirement detail entries.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

data class FlightRequirement(
    val sectionId: Int,
    val details: List<FlightTravelRequirementDetails>
)
