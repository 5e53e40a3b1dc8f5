/*
 * Lets Koin create a ChecklistResponseMapper through a plain function object, without looking
 * anything up in the scope it is given.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.checklist.map.ChecklistResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [ChecklistResponseMapper].
 */
internal object ChecklistResponseMapperDefinition :
    Function2<Scope, ParametersHolder, ChecklistResponseMapper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChecklistResponseMapper {
        // Each call returns a new mapper, so any sharing of one instance depends on how this
        // definition is registered.
        return ChecklistResponseMapper()
    }
}
