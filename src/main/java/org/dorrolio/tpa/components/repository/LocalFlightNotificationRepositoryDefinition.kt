/*
 * Gives Koin a function that builds LocalFlightNotificationRepository with no constructor
 * arguments and no lookups in the scope.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [LocalFlightNotificationRepository].
 */
internal object LocalFlightNotificationRepositoryDefinition :
        Function2<Scope, ParametersHolder, LocalFlightNotificationRepository> {
    override fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): LocalFlightNotificationRepository {
        // Every call makes a new repository, so whether callers share one depends on how this
        // definition is registered.
        return LocalFlightNotificationRepository()
    }
}
