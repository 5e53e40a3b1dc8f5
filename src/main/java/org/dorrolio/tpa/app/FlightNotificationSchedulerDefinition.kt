/*
 * Binds the FlightNotificationScheduler interface to FlightNotificationSchedulerImpl for Koin, so
 * consumers ask for the interface type; the implementation is built with no arguments and nothing
 * is resolved from the scope.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.flights.usecase.FlightNotificationScheduler
import org.dorrolio.tpa.app.flights.usecase.FlightNotificationSchedulerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlightNotificationSchedulerDefinition : Function2<Scope, ParametersHolder, FlightNotificationScheduler> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : FlightNotificationScheduler {
        return FlightNotificationSchedulerImpl()
    }
}
