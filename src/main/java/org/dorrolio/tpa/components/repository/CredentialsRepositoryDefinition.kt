/*
 * Constructs a CredentialsRepository with its no-argument constructor whenever invoked, without
 * resolving any dependency from the scope or reading the parameters.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.account.credentials.CredentialsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CredentialsRepositoryDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): CredentialsRepository {
        return CredentialsRepository()
    }
}
