/*
 * Lets Koin create a ChecklistRequestMapper through a plain function object, without looking
 * anything up in the scope it is given.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.checklist.map.ChecklistRequestMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [ChecklistRequestMapper].
 */
internal object ChecklistRequestMapperDefinition :
    Function2<Scope, ParametersHolder, ChecklistRequestMapper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChecklistRequestMapper {
        // Each call returns a new mapper, so any sharing of one instance depends on how this
        // definition is registered.
        return ChecklistRequestMapper()
    }
}
