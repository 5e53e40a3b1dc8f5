/*
 * Supplies the FetchFullNameUseCase lazily through Koin. Each invoke resolves it again from the
 * component's scope if it has one, or from the root scope otherwise, and passes the optional
 * qualifier and parameters to get.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.features.home.home.domain.FetchFullNameUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FetchFullNameUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<Any> {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(FetchFullNameUseCase::class, qualifier, parameters)
    }
}
