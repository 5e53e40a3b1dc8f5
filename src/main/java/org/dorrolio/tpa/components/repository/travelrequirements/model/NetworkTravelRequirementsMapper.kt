/*
 * Converts a network travel requirement response into the repository model by walking its three
 * nested levels, with one private map overload per level; Kotlin picks the overload from each
 * element's type.
 */
package org.dorrolio.tpa.components.repository.travelrequirements.model

import org.dorrolio.contactless.services.rules.travelrequirements.model.RequirementDetails
import org.dorrolio.contactless.services.rules.travelrequirements.model.Requirements
import org.dorrolio.contactless.services.rules.travelrequirements.model.TravelRequirement
import org.dorrolio.contactless.services.rules.travelrequirements.model.TravelRequirementResponse
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.travelrequirements.FlightRequirement
import org.dorrolio.tpa.components.repository.travelrequirements.FlightTravelRequirement
import org.dorrolio.tpa.components.repository.travelrequirements.FlightTravelRequirementDetails
import org.dorrolio.tpa.components.repository.travelrequirements.RepositoryFlightTravelRequirement

/**
 * maps network -> repo
 */
class NetworkTravelRequirementsMapper :
    RepositoryMapper<RepositoryFlightTravelRequirement, TravelRequirementResponse> {

    /**
     * Network results get a null createdAt; only records built from local storage carry one.
     */
    override fun map(model: TravelRequirementResponse): RepositoryFlightTravelRequirement =
        RepositoryFlightTravelRequirement(
            travelRequirements = model.travelRequirements.map { map(it) },
            createdAt = null
        )


    /**
     * Requirements keep the order given in the response.
     */
    private fun map(model: TravelRequirement): FlightTravelRequirement =
        FlightTravelRequirement(
            index = model.index,
            airportCode = model.airportCode,
            header = model.header,
            requirements = model.requirements.map { map(it) }
        )

    /**
     * The section's texts list becomes the repository details list, keeping its order.
     */
    private fun map(model: Requirements): FlightRequirement =
        FlightRequirement(
            sectionId = model.sectionId,
            details = model.texts.map { map(it) }
        )


    /**
     * The network detail id goes into the repository field named index.
     */
    private fun map(model: RequirementDetails): FlightTravelRequirementDetails =
        FlightTravelRequirementDetails(
            index = model.id,
            text = model.text
        )
}
