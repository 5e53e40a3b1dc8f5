/*
 * Gives Koin a function that builds LocalFlightNotificationToRepositoryMapper with no constructor
 * arguments and no lookups in the scope.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationToRepositoryMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [LocalFlightNotificationToRepositoryMapper].
 */
internal object LocalFlightNotificationToRepositoryMapperDefinition :
        Function2<Scope, ParametersHolder, LocalFlightNotificationToRepositoryMapper> {
    override fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): LocalFlightNotificationToRepositoryMapper {
        // Every call makes a new mapper, so whether callers share one instance depends on how this
        // definition is registered with Koin.
        return LocalFlightNotificationToRepositoryMapper()
    }
}
