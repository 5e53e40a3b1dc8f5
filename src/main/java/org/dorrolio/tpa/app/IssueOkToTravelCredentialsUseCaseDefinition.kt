/*
 * Koin definition returning a fresh IssueOkToTravelCredentialsUseCase from its no-argument
 * constructor; the scope and parameters are unused, so it has no registration-order requirements.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.usecase.IssueOkToTravelCredentialsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IssueOkToTravelCredentialsUseCaseDefinition: Function2<Scope, ParametersHolder, IssueOkToTravelCredentialsUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : IssueOkToTravelCredentialsUseCase {
        return IssueOkToTravelCredentialsUseCase()
    }
}
