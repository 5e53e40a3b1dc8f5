/*
 * Builds the AirportInformationRepository binding for Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.airportinfo.AirportInformationRepository
import org.dorrolio.tpa.components.repository.airportinfo.AirportInformationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AirportInformationRepositoryDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): AirportInformationRepository {
        // Returns AirportInformationRepositoryImpl typed as AirportInformationRepository, so
        // callers see only that type; nothing is looked up from the scope.
        return AirportInformationRepositoryImpl()
    }
}
