/*
 * Supplies a fresh AirlineToLocalMapper on each call to invoke; the Koin scope and parameters are
 * accepted but left unused.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineToLocalMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AirlineToLocalMapperDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): AirlineToLocalMapper {
        return AirlineToLocalMapper()
    }
}
