package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepository
import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fits Koin's definition shape, Scope.(ParametersHolder) -> T. It ignores both arguments and
 * builds a new NormeliaProvisionTokenRepositoryImpl on every call.
 */
internal object NormeliaProvisionTokenRepositoryProvider : (Scope, ParametersHolder) -> NormeliaProvisionTokenRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NormeliaProvisionTokenRepository =
        NormeliaProvisionTokenRepositoryImpl()
}
