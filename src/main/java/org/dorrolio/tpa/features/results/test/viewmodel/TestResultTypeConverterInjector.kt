/*
 * Returns a TestResultTypeConverter from Koin whenever called as a function, built from a
 * component, an optional qualifier and an optional parameter supplier.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.features.results.test.usecases.TestResultTypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TestResultTypeConverterInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> TestResultTypeConverter {
    override fun invoke(): TestResultTypeConverter {
        // The as? cast to KoinScopeComponent decides the scope: the component's own scope when the
        // cast succeeds, and the root scope when it yields null.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(TestResultTypeConverter::class, qualifier, parameters)
    }
}
