/*
 * Resolves the FlightsDetailsRepository through Koin whenever it is invoked. A KoinScopeComponent
 * resolves from its own scope and other components resolve from the root scope. The nullable
 * qualifier and parameter factory reach get as they are.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FlightsDetailsRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<Any> {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(FlightsDetailsRepository::class, qualifier, parameters)
    }
}
