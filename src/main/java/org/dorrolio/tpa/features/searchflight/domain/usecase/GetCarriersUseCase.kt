/*
 * Declares how airline data is loaded for a given handler, yielding either a failure or the
 * airline list.
 */
package org.dorrolio.tpa.features.searchflight.domain.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.Airline
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.core.models.RuntimeFailure

interface GetCarriersUseCase : BaseUseCase {

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend fun getAirlines(airlineHandler: AirlineHandler): Either<RuntimeFailure, List<Airline>>
}
