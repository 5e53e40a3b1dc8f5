/*
 * Koin definition exposing InitiateTestResultUseCase as the interface and building
 * InitiateTestResultUseCaseImpl with no constructor arguments; the scope and parameters it
 * receives are never read.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.normelia.usecase.InitiateTestResultUseCase
import org.dorrolio.tpa.app.normelia.usecase.InitiateTestResultUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitiateTestResultUseCaseDefinition : Function2<Scope, ParametersHolder, InitiateTestResultUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): InitiateTestResultUseCase {
        return InitiateTestResultUseCaseImpl()
    }
}
