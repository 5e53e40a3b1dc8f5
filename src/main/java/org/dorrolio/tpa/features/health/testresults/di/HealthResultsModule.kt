/*
 * Registers Koin factories for the health test-results feature, so every injection builds a new
 * view model, data binder or use case; override = true lets these definitions replace earlier ones
 * bound to the same types.
 */
package org.dorrolio.tpa.features.health.testresults.di

import org.dorrolio.tpa.app.usecase.flights.GetFilteredFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetFilteredFlightsUseCaseImpl
import org.dorrolio.tpa.features.health.testresults.HealthResultsDataBinder
import org.dorrolio.tpa.features.health.testresults.usecases.FetchHealthResultsUseCase
import org.dorrolio.tpa.features.health.testresults.viewmodel.HealthResultsViewModel
import org.dorrolio.tpa.features.health.testresults.viewmodel.HealthResultsViewModelImpl
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineScope

val healthResultsModule = module(override = true) {
    factory<HealthResultsViewModel> { HealthResultsViewModelImpl() }
    factory { HealthResultsDataBinder() }
    // Callers must pass a CoroutineScope as an injection parameter, which is handed to the use
    // case.
    factory<FetchHealthResultsUseCase> { (scope: CoroutineScope) -> FetchHealthResultsUseCase(scope) }
    factory<GetFilteredFlightsUseCase> {
        GetFilteredFlightsUseCaseImpl()
    }
}
