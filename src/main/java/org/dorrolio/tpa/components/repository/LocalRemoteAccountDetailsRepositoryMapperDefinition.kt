/*
 * Creates the LocalRemoteAccountDetailsRepositoryMapper for Koin injection.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.account.details.LocalRemoteAccountDetailsRepositoryMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalRemoteAccountDetailsRepositoryMapperDefinition {
    operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): LocalRemoteAccountDetailsRepositoryMapper {
        // Built with no arguments on every call, so whatever the scope or parameters holder offers
        // is ignored.
        return LocalRemoteAccountDetailsRepositoryMapper()
    }
}
