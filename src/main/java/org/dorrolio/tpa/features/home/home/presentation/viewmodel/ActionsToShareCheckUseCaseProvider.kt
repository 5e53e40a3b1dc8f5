/*
 * Looks up the ActionsToShareCheckUseCase from Koin each time it is invoked. A scoped component
 * resolves from its own scope, while any other component falls back to the root scope, with the
 * qualifier and parameters handed through unchanged.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActionsToShareCheckUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<Any> {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ActionsToShareCheckUseCase::class, qualifier, parameters)
    }
}
