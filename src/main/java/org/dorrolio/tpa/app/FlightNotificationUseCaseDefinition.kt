/*
 * Maps the FlightNotificationUseCase interface to a new FlightNotificationUseCaseImpl for Koin; no
 * dependencies are pulled from the scope, and injection parameters are ignored.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.flights.usecase.FlightNotificationUseCase
import org.dorrolio.tpa.app.flights.usecase.FlightNotificationUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlightNotificationUseCaseDefinition : Function2<Scope, ParametersHolder, FlightNotificationUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : FlightNotificationUseCase {
        return FlightNotificationUseCaseImpl()
    }
}
