/*
 * Provides NetworkAirportInformationMapper to Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.airportinfo.model.NetworkAirportInformationMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkAirportInformationMapperDefinition {
    operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): NetworkAirportInformationMapper {
        // A distinct mapper is built per call with no arguments, so nothing from the scope or
        // parameters holder reaches it.
        return NetworkAirportInformationMapper()
    }
}
