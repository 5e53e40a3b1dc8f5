/*
 * Lets Koin hand out the NormeliaConnectionRepository interface, so callers that ask for the
 * interface receive a NormeliaConnectionRepositoryImpl.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepository
import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition binding [NormeliaConnectionRepository] to [NormeliaConnectionRepositoryImpl],
 * built without dependencies.
 */
internal object NormeliaConnectionRepositoryDefinition: Function2<Scope, ParametersHolder, NormeliaConnectionRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NormeliaConnectionRepository {
        // Because the declared return type is the interface, callers never depend on the Impl
        // class, and each call builds a new one.
        return NormeliaConnectionRepositoryImpl()
    }

}
