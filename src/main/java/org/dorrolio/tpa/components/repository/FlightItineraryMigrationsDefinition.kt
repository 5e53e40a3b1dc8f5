/*
 * Koin definition for FlightItineraryMigrations.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.details.FlightItineraryMigrations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlightItineraryMigrationsDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): FlightItineraryMigrations {
        // Each call yields a separate, argument-free instance; the scope and passed parameters are
        // ignored.
        return FlightItineraryMigrations()
    }
}
