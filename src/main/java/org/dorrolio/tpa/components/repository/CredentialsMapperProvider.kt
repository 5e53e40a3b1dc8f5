/*
 * Registers how a CredentialsMapper is created, as a Koin definition function.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.account.credentials.map.CredentialsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CredentialsMapperProvider : (Scope, ParametersHolder) -> CredentialsMapper {
    /**
     * Takes nothing from the scope or the parameters, so every invocation creates its own mapper.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CredentialsMapper =
        CredentialsMapper()
}
