/*
 * Koin definition for ActionsToShareCheckUseCase: each invocation calls the no-argument
 * constructor and ignores both the resolving scope and any parameters passed at injection time.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActionsToShareCheckUseCaseDefinition: Function2<Scope, ParametersHolder, ActionsToShareCheckUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : ActionsToShareCheckUseCase {
        return ActionsToShareCheckUseCase()
    }
}
