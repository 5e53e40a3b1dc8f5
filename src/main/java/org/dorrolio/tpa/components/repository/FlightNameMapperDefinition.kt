/*
 * Produces a FlightNameMapper for Koin through an operator invoke that needs no injected
 * dependencies and ignores any passed parameters.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.details.FlightNameMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlightNameMapperDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): FlightNameMapper {
        return FlightNameMapper()
    }
}
