/*
 * Puts off fetching a FlightDetailsItemFetchUseCase from Koin until the object is invoked, and
 * repeats the lookup on every call.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.features.results.test.usecases.FlightDetailsItemFetchUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FlightDetailsItemFetchUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FlightDetailsItemFetchUseCase {
    override fun invoke(): FlightDetailsItemFetchUseCase {
        // The lookup runs in the component's own scope when it is scoped and in the root scope
        // otherwise, with the stored qualifier and parameters.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(FlightDetailsItemFetchUseCase::class, qualifier, parameters)
    }
}
