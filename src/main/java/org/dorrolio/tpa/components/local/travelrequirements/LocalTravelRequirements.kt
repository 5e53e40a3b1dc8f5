/*
 * Ties per-airport requirement lists to a user id and journey id, with createdAt held as a String.
 */
package org.dorrolio.tpa.components.local.travelrequirements

data class LocalTravelRequirements(
    val userId: String,
    val journeyId: String,
    val localFlightRequirementList: List<LocalFlightJourneyTravelRequirement>,
    val createdAt: String

)
