/*
 * Returns a fresh LocalToAirlineMapper each time it is invoked, taking nothing from the scope and
 * reading nothing from the parameters holder.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.airlines.model.LocalToAirlineMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalToAirlineMapperDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalToAirlineMapper {
        return LocalToAirlineMapper()
    }
}
