/*
 * Binds NormeliaTestCredentialsUseCase to a new NormeliaTestCredentialsUseCaseImpl for Koin; the
 * implementation takes no constructor arguments, so the scope and parameters passed in are
 * ignored.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.normelia.usecase.NormeliaTestCredentialsUseCase
import org.dorrolio.tpa.app.normelia.usecase.NormeliaTestCredentialsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NormeliaTestCredentialsUseCaseDefinition : Function2<Scope, ParametersHolder, NormeliaTestCredentialsUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NormeliaTestCredentialsUseCase {
        return NormeliaTestCredentialsUseCaseImpl()
    }
}
