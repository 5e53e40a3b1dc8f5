/*
 * Hands back a new AuthCredentialsManager per invocation, built with no arguments, so the Koin
 * scope and parameters play no part.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.oauth.AuthCredentialsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthCredentialsManagerDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthCredentialsManager {
        return AuthCredentialsManager()
    }
}
