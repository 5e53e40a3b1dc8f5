/*
 * Fetches travel requirements for one flight by wrapping the flight's segment id in a TravelData
 * query and passing it to the injected repository. The repository's Either of failure or
 * requirements is returned unchanged.
 */
package org.dorrolio.tpa.features.requirements.usecase

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.travelrequirements.RepositoryFlightTravelRequirement
import org.dorrolio.tpa.components.repository.travelrequirements.TravelData
import org.dorrolio.tpa.components.repository.travelrequirements.TravelRequirementsRepository
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class FlightTravelRequirementsFetchUseCase: BaseUseCase {

    /**
     * Koin resolves this lazily on first access, so a TravelRequirementsRepository binding must be
     * registered before getTravelRequirements runs.
     */
    private val travelRequirementsRepository: TravelRequirementsRepository by inject()

    suspend fun getTravelRequirements(flightDetailsItem: FlightDetailsItem): Either<RuntimeFailure, RepositoryFlightTravelRequirement> {

        // A null segment id does not stop the call; it is sent as an empty string.
        val travelData = TravelData(flightDetailsItem.segmentId.orEmpty())

        return travelRequirementsRepository.get(travelData)
    }
}
