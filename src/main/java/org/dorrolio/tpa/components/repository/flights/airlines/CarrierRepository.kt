/*
 * Declares a suspending lookup of Airline entries for the given CarrierParams, with failures
 * carried as the RuntimeFailure side of Either.
 */
package org.dorrolio.tpa.components.repository.flights.airlines

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.Airline
import org.dorrolio.tpa.components.repository.flights.airlines.model.CarrierParams
import org.dorrolio.tpa.core.models.RuntimeFailure

interface CarrierRepository {
    suspend fun get(params: CarrierParams): Either<RuntimeFailure, List<Airline>>
}
