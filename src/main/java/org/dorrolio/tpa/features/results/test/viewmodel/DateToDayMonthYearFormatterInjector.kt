/*
 * Supplies a DateToDayMonthYearFormatter from Koin each time this object is invoked as a function,
 * so whoever holds it can put off the lookup until the formatter is first needed.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DateToDayMonthYearFormatterInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DateToDayMonthYearFormatter {
    override fun invoke(): DateToDayMonthYearFormatter {
        // A component that is a KoinScopeComponent resolves from its own scope, and any other
        // component resolves from the root scope; the qualifier and parameters are passed through
        // as given.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(DateToDayMonthYearFormatter::class, qualifier, parameters)
    }
}
