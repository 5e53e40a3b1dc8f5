/*
 * Bundles the repository's flight travel requirements with a nullable createdAt string.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

data class RepositoryFlightTravelRequirement(
    val travelRequirements: List<FlightTravelRequirement>,
    val createdAt: String?
)
