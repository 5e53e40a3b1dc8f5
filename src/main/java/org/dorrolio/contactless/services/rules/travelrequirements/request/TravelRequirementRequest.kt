/*
 * Request that pairs one passenger's details with the flight segments to check.
 */
package org.dorrolio.contactless.services.rules.travelrequirements.request

data class TravelRequirementRequest(
        val passenger: TravelRequirementsPassengerInfo,
        val flightSegments: List<TravelRequirementSegment>
)
