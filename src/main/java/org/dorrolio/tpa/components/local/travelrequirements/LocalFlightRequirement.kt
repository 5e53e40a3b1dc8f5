/*
 * Pairs a section id with the detail entries listed under it.
 */
package org.dorrolio.tpa.components.local.travelrequirements

data class LocalFlightRequirement (
    val sectionId: Int,
    val detailsList: List<LocalFlightRequirementDetail>
)
