/*
 * Koin definition that constructs ProofRequestAcceptanceUseCase with no arguments and leaves the
 * resolving scope and injection parameters unread, so it depends on no other registration.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.usecase.ProofRequestAcceptanceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProofRequestAcceptanceUseCaseDefinition: Function2<Scope, ParametersHolder, ProofRequestAcceptanceUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : ProofRequestAcceptanceUseCase {
        return ProofRequestAcceptanceUseCase()
    }
}
