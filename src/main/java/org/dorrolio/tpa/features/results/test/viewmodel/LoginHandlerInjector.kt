/*
 * Resolves the LoginHandler from Koin when invoked, reading it from the calling component's scope
 * or, if it has none, from the root scope.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginHandlerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LoginHandler {
    /**
     * Each invocation performs a fresh lookup, and this class does not store the result.
     */
    override fun invoke(): LoginHandler {
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(LoginHandler::class, qualifier, parameters)
    }
}
