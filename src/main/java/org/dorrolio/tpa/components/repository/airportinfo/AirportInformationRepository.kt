/*
 * Declares a suspending airport lookup by code that returns either a RuntimeFailure or the
 * repository model.
 */
package org.dorrolio.tpa.components.repository.airportinfo

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface AirportInformationRepository {
    suspend fun get(params: AirportInformationData): Either<RuntimeFailure, RepositoryAirportInformation>
}
