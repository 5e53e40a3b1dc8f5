/*
 * Definition for LoginHandler: each invoke call constructs a new handler and ignores both the Koin
 * scope and the parameters.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginHandlerDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoginHandler {
        return LoginHandler()
    }
}
