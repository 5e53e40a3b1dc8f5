/*
 * Registers the travel reasons feature's dependencies in a Koin module, each as a factory, so
 * every lookup builds a new instance.
 */
package org.dorrolio.tpa.features.results.reasons.di

import org.dorrolio.tpa.features.results.reasons.presentation.TravelReasonsDataBinder
import org.dorrolio.tpa.features.results.reasons.usecase.TravelReasonsFetchUseCase
import org.dorrolio.tpa.features.results.reasons.viewmodel.TravelReasonsViewModel
import org.dorrolio.tpa.features.results.reasons.viewmodel.TravelReasonsViewModelImpl
import org.dorrolio.tpa.features.results.test.usecases.TestResultTypeConverter
import org.koin.dsl.module

val travelReasonsModule = module {
    // Bound to the TravelReasonsViewModel interface, so callers ask for the interface and receive
    // TravelReasonsViewModelImpl.
    factory<TravelReasonsViewModel> { TravelReasonsViewModelImpl() }
    factory { TravelReasonsDataBinder() }
    factory { TravelReasonsFetchUseCase() }
    factory { TestResultTypeConverter() }
}
