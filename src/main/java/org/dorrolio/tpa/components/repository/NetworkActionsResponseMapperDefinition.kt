/*
 * Creates a NetworkActionsResponseMapper for Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.actions.model.NetworkActionsResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkActionsResponseMapperDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkActionsResponseMapper {
        // Every call gives a new mapper built without arguments; scope and parameters are unused.
        return NetworkActionsResponseMapper()
    }
}
