/*
 * Creates an ActionsRequestMapper for Koin-style resolution from a scope and parameters holder,
 * neither of which it reads.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.actions.model.ActionsRequestMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActionsRequestMapperDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActionsRequestMapper {
        return ActionsRequestMapper()
    }
}
