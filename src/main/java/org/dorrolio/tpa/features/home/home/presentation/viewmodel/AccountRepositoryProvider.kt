/*
 * Resolves an AccountRepository from Koin on each call, using the component's own scope when it is
 * a KoinScopeComponent and the root scope otherwise. The stored qualifier and parameter factory
 * pass straight through, and Koin's get throws when no definition matches.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.components.repository.account.AccountRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AccountRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<Any> {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(AccountRepository::class, qualifier, parameters)
    }
}
