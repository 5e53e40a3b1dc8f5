/*
 * Creates a FlightsToJourneyMapper for Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.journeys.FlightsToJourneyMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlightsToJourneyMapperDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): FlightsToJourneyMapper {
        // A new mapper on every invocation; neither scope nor parametersHolder influences how it
        // is built.
        return FlightsToJourneyMapper()
    }
}
