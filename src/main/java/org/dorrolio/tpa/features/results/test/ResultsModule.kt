/*
 * Registers a Koin module that supplies the results screen's view model, data binder, mapper,
 * converter and use cases as factories, so each injection creates a new instance.
 */
package org.dorrolio.tpa.features.results.test

import org.dorrolio.tpa.app.usecase.ActionsForFlightItineraryUseCase
import org.dorrolio.tpa.features.results.test.ui.ResultsDataBinder
import org.dorrolio.tpa.features.results.test.ui.ResultsDataMapper
import org.dorrolio.tpa.features.results.test.usecases.FlightDetailsItemFetchUseCase
import org.dorrolio.tpa.features.results.test.usecases.TestResultTypeConverter
import org.dorrolio.tpa.features.results.test.viewmodel.ResultsViewModel
import org.dorrolio.tpa.features.results.test.viewmodel.ResultsViewModelImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * With override set, these definitions can replace earlier ones for the same types.
 */
val resultsModule: Module = module(override = true) {
    // Bound only under the interface type, so consumers must request ResultsViewModel.
    factory<ResultsViewModel> {ResultsViewModelImpl() }
    factory { ResultsDataBinder() }
    factory { TestResultTypeConverter() }
    factory { FlightDetailsItemFetchUseCase() }
    factory { ActionsForFlightItineraryUseCase() }
    factory { ResultsDataMapper() }
}
