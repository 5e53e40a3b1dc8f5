/*
 * Creates an InviteForActionsUseCase for Koin with its no-argument constructor; nothing is
 * resolved from the scope, and injection parameters have no effect.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.usecase.InviteForActionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InviteForActionsUseCaseDefinition: Function2<Scope, ParametersHolder, InviteForActionsUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : InviteForActionsUseCase {
        return InviteForActionsUseCase()
    }
}
