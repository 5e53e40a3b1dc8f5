/*
 * Loads airlines by delegating to a carrier repository obtained through Koin. It adds no logic of
 * its own, so any failure or list comes straight from the repository.
 */
package org.dorrolio.tpa.features.searchflight.domain.usecase

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.CarrierRepository
import org.dorrolio.tpa.components.repository.flights.airlines.model.Airline
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.flights.airlines.model.CarrierParams
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class GetCarriersUseCaseImpl : GetCarriersUseCase {

    /**
     * The repository is resolved lazily from Koin on first use, which requires this class to be a
     * Koin component through its supertypes.
     */
    private val carrierRepository: CarrierRepository by inject()

    override suspend fun getAirlines(airlineHandler: AirlineHandler): Either<RuntimeFailure, List<Airline>> {
        // Wraps the handler in CarrierParams and returns the repository's Either unchanged.
        return carrierRepository.get(CarrierParams(airlineHandler))
    }
}
