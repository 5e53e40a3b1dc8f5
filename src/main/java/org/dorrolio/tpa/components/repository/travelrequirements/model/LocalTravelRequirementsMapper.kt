/*
 * Converts travel requirements between the repository model and the local storage model, copying
 * the three nested levels of journey requirements, sections and detail lines field by field.
 * Reading from storage uses the one-argument map, which keeps the stored createdAt. Writing uses
 * the three-argument map, which stamps each record with the userId given to the constructor plus
 * the caller's createdAt and journeyId, so one mapper instance ties every record it builds to a
 * single user.
 */
package org.dorrolio.tpa.components.repository.travelrequirements.model

import org.dorrolio.tpa.components.local.travelrequirements.LocalTravelRequirements
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.travelrequirements.FlightRequirement
import org.dorrolio.tpa.components.repository.travelrequirements.FlightTravelRequirement
import org.dorrolio.tpa.components.repository.travelrequirements.FlightTravelRequirementDetails
import org.dorrolio.tpa.components.repository.travelrequirements.RepositoryFlightTravelRequirement
import org.dorrolio.tpa.components.local.travelrequirements.LocalFlightJourneyTravelRequirement
import org.dorrolio.tpa.components.local.travelrequirements.LocalFlightRequirement
import org.dorrolio.tpa.components.local.travelrequirements.LocalFlightRequirementDetail

/**
 * maps local -> repo | repo -> local
 */
class LocalTravelRequirementsMapper(val userId: String) :
    RepositoryMapper<RepositoryFlightTravelRequirement, LocalTravelRequirements> {

    /**
     * Every nested list goes through map, so order and size are kept at each level, and each local
     * detail id becomes the repository index. The stored userId and journeyId are not carried into
     * the result.
     */
    override fun map(model: LocalTravelRequirements): RepositoryFlightTravelRequirement =
        RepositoryFlightTravelRequirement(
            travelRequirements = model.localFlightRequirementList.map { requirement ->
                FlightTravelRequirement(
                    index = requirement.index,
                    airportCode = requirement.airportCode,
                    header = requirement.header,
                    requirements = requirement.localRequirements.map { requirement ->
                        FlightRequirement(
                            sectionId = requirement.sectionId,
                            details = requirement.detailsList.map { requirement ->
                                FlightTravelRequirementDetails(
                                    index = requirement.id,
                                    text = requirement.text
                                )
                            }
                        )
                    },
                )
            },
            createdAt = model.createdAt
        )

    /**
     * Builds a storable record; model.createdAt is ignored in favour of the createdAt argument, so
     * a record read back and saved again gets the new timestamp. Each repository detail index
     * becomes the local id, the reverse of the other map.
     */
    fun map(model: RepositoryFlightTravelRequirement, createdAt: String, journeyId: String) =
        LocalTravelRequirements(
            userId = userId,
            journeyId = journeyId,
            localFlightRequirementList = model.travelRequirements.map { requirement ->
                LocalFlightJourneyTravelRequirement(
                    index = requirement.index,
                    airportCode = requirement.airportCode,
                    header = requirement.header,
                    localRequirements = requirement.requirements.map { requirement ->
                        LocalFlightRequirement(
                            sectionId = requirement.sectionId,
                            detailsList = requirement.details.map { requirement ->
                                LocalFlightRequirementDetail(
                                    id = requirement.index,
                                    text = requirement.text
                                )
                            },
                        )
                    },
                )
            },
            createdAt = createdAt
        )

}
