/*
 * Koin definition that returns a new JourneyRepository.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.journeys.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JourneyRepositoryDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): JourneyRepository {
        // No dependencies are taken from the scope and no parameters are read.
        return JourneyRepository()
    }
}
