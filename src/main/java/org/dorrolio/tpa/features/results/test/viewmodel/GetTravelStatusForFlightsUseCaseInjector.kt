/*
 * Wraps a Koin lookup of GetTravelStatusForFlightsUseCase in a no-argument function so that the
 * use case is fetched on demand.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GetTravelStatusForFlightsUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetTravelStatusForFlightsUseCase {
    override fun invoke(): GetTravelStatusForFlightsUseCase {
        // Uses the component's scope if it is a KoinScopeComponent and the root scope otherwise; a
        // null qualifier selects the unqualified definition.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(GetTravelStatusForFlightsUseCase::class, qualifier, parameters)
    }
}
