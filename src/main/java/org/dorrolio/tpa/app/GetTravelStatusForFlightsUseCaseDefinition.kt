/*
 * Supplies GetTravelStatusForFlightsUseCase to Koin by calling its no-argument constructor; the
 * scope and parameter holder are accepted only to match Koin's definition signature.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetTravelStatusForFlightsUseCaseDefinition: Function2<Scope, ParametersHolder, GetTravelStatusForFlightsUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : GetTravelStatusForFlightsUseCase {
        return GetTravelStatusForFlightsUseCase()
    }
}
