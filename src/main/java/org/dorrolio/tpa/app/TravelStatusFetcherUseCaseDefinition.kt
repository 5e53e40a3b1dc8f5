/*
 * Koin definition for TravelStatusFetcherUseCase that calls the no-argument constructor on every
 * invocation; the scope and parameter holder exist only to fit Koin's signature.
 */
package org.dorrolio.tpa.app

import org.dorrolio.tpa.app.flights.usecase.TravelStatusFetcherUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TravelStatusFetcherUseCaseDefinition: Function2<Scope, ParametersHolder, TravelStatusFetcherUseCase> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) : TravelStatusFetcherUseCase {
        return TravelStatusFetcherUseCase()
    }
}
