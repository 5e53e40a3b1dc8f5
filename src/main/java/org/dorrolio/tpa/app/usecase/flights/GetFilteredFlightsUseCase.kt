/*
 * Declares a suspending use case that returns flight and test items filtered by the upcoming flag,
 * or a RuntimeFailure.
 */
package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface GetFilteredFlightsUseCase : BaseUseCase {

    suspend fun getFilteredFlights(
            upcomingSelected: Boolean): Either<RuntimeFailure, List<FlightAndTestDetailsItem>>
}
