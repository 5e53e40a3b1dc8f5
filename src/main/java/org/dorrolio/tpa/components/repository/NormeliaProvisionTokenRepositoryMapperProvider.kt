/*
 * Gives Koin a NormeliaProvisionTokenRepositoryMapper through a function object of the form
 * Scope.(ParametersHolder) -> T.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepositoryMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NormeliaProvisionTokenRepositoryMapperProvider :
    (Scope, ParametersHolder) -> NormeliaProvisionTokenRepositoryMapper {
    /**
     * Neither argument is consulted, so every call builds a new mapper with no constructor
     * arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NormeliaProvisionTokenRepositoryMapper =
        NormeliaProvisionTokenRepositoryMapper()
}
