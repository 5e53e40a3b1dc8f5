/*
 * Supplies an AccountCredentialsMapper to Koin through a function object of the shape
 * Scope.(ParametersHolder) -> T.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.account.credentials.map.AccountCredentialsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountCredentialsMapperProvider :
    (Scope, ParametersHolder) -> AccountCredentialsMapper {
    /**
     * Neither argument is read, so every call returns a new mapper.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccountCredentialsMapper =
        AccountCredentialsMapper()
}
