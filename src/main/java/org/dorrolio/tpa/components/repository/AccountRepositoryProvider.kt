/*
 * Gives Koin an AccountRepository, so callers see only the interface and not
 * AccountRepositoryImpl.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.account.AccountRepository
import org.dorrolio.tpa.components.repository.account.AccountRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountRepositoryProvider : (Scope, ParametersHolder) -> AccountRepository {
    /**
     * Scope and parameters go unused, so each call builds a new AccountRepositoryImpl with no
     * arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccountRepository =
        AccountRepositoryImpl()
}
