/*
 * Builds NormeliaConfigUseCaseImpl for Koin and exposes it as NormeliaConfigUseCase; unlike the
 * argument-free definitions here, it needs the Android context Koin was started with.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.normelia.usecase.NormeliaConfigUseCase
import org.dorrolio.tpa.app.normelia.usecase.NormeliaConfigUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NormeliaConfigUseCaseDefinition : Function2<Scope, ParametersHolder, NormeliaConfigUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NormeliaConfigUseCase {
        // androidContext() throws if Koin was started without an Android context.
        return NormeliaConfigUseCaseImpl(
            scope.androidContext()
        )
    }
}
