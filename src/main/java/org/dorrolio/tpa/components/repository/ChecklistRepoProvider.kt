/*
 * Hands Koin a ChecklistRepo backed by ChecklistRepoImpl through a callable object.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.checklist.ChecklistRepo
import org.dorrolio.tpa.components.repository.checklist.ChecklistRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChecklistRepoProvider :
    (Scope, ParametersHolder) -> ChecklistRepo {
    /**
     * Both parameters are ignored, and each call produces a new ChecklistRepoImpl.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChecklistRepo =
        ChecklistRepoImpl()
}
