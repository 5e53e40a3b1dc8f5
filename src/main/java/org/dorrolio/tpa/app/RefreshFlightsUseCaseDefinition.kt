/*
 * Supplies RefreshFlightsUseCase, from the flights worker package, to Koin by calling its
 * no-argument constructor; scope and parameters play no part.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.flights.worker.RefreshFlightsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshFlightsUseCaseDefinition : Function2<Scope, ParametersHolder, RefreshFlightsUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : RefreshFlightsUseCase {
        return RefreshFlightsUseCase()
    }
}
