/*
 * Supplies the OAuthLoginRepository binding for Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.oauth.login.OAuthLoginRepository
import org.dorrolio.tpa.components.repository.oauth.login.OAuthLoginRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OAuthLoginRepositoryDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): OAuthLoginRepository {
        // Callers receive OAuthLoginRepositoryImpl only through the OAuthLoginRepository type; the
        // implementation is built without arguments and the scope is not used.
        return OAuthLoginRepositoryImpl()
    }
}
