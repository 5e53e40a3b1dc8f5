/*
 * Koin definition that answers requests for GetFlightsUseCase with a no-argument
 * GetFlightsUseCaseImpl; because the declared return type is the interface, injected consumers see
 * only that type.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFlightsUseCaseDefinition : Function2<Scope, ParametersHolder, GetFlightsUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : GetFlightsUseCase {
        return GetFlightsUseCaseImpl()
    }
}
