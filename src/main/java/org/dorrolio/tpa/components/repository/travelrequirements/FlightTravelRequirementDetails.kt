/*
 * One indexed text entry inside a section of flight requirements.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

data class FlightTravelRequirementDetails(
    val index: Int,
    val text: String
)
