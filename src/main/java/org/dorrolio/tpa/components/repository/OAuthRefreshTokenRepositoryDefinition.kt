/*
 * Binds OAuthRefreshTokenRepository for Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.oauth.refresh.OAuthRefreshTokenRepository
import org.dorrolio.tpa.components.repository.oauth.refresh.OAuthRefreshTokenRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OAuthRefreshTokenRepositoryDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): OAuthRefreshTokenRepository {
        // The declared return type is OAuthRefreshTokenRepository, hiding the Impl class from
        // whoever invokes this; no dependencies come from the scope or parameters.
        return OAuthRefreshTokenRepositoryImpl()
    }
}
