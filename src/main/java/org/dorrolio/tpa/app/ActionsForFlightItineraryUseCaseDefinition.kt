/*
 * Supplies ActionsForFlightItineraryUseCase to Koin as a definition function; nothing is looked
 * up, each invocation returns a new instance, and neither scope nor parameters affect the result.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.usecase.ActionsForFlightItineraryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActionsForFlightItineraryUseCaseDefinition: Function2<Scope, ParametersHolder, ActionsForFlightItineraryUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : ActionsForFlightItineraryUseCase {
        return ActionsForFlightItineraryUseCase()
    }
}
