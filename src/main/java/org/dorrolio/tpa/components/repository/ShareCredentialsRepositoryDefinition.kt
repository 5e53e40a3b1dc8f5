/*
 * Binds the ShareCredentialsRepository interface to ShareCredentialRepositoryImpl for Koin,
 * without resolving anything from the scope.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.invitations.ShareCredentialRepositoryImpl
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShareCredentialsRepositoryDefinition:
    Function2<Scope, ParametersHolder, ShareCredentialsRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ShareCredentialsRepository {
        // The declared return type is the interface, so callers see only
        // ShareCredentialsRepository, and each call builds a new implementation.
        return ShareCredentialRepositoryImpl()
    }
}
