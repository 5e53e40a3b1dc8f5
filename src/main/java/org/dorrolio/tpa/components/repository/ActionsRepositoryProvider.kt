/*
 * Builds the ActionsRepository for Koin, and callers get it through the interface type.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.actions.ActionsRepository
import org.dorrolio.tpa.components.repository.actions.ActionsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActionsRepositoryProvider :
    (Scope, ParametersHolder) -> ActionsRepository {
    /**
     * The scope is not used to resolve dependencies, so ActionsRepositoryImpl must stay
     * constructible with no arguments, or this call breaks.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActionsRepository =
        ActionsRepositoryImpl()
}
