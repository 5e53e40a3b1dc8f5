/*
 * Declares a Koin module that builds the view model, data binder and use cases below, binding the
 * two interfaces to their implementations.
 */
package org.dorrolio.tpa.features.yourflights.presenter.di

import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.features.yourflights.presenter.ui.YourFlightsDataBinder
import org.dorrolio.tpa.features.yourflights.presenter.usecase.TravelDocumentsUseCase
import org.dorrolio.tpa.features.yourflights.presenter.usecase.TravelDocumentsUseCaseImpl
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsViewModel
import org.dorrolio.tpa.features.yourflights.presenter.viewmodel.YourFlightsViewModelImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * With override = true, these definitions may replace ones for the same type declared by other
 * loaded modules.
 */
var yourFlightsModule: Module = module(override = true) {
    // Each factory creates a new instance on every lookup, so no instance is shared.
    factory<YourFlightsViewModel> { YourFlightsViewModelImpl() }
    factory { YourFlightsDataBinder() }
    factory { GetTravelStatusForFlightsUseCase() }
    factory<TravelDocumentsUseCase> { TravelDocumentsUseCaseImpl() }
}
