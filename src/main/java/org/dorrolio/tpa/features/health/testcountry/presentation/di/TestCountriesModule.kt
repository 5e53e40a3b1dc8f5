/*
 * Registers Koin factories for the test-country view model, data binder and supported-countries
 * use case, so each injection builds a new instance.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.di

import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesDataBinder
import org.dorrolio.tpa.features.health.testcountry.presentation.viewmodel.TestCountriesViewModel
import org.dorrolio.tpa.features.health.testcountry.presentation.viewmodel.TestCountriesViewModelImpl
import org.dorrolio.tpa.features.health.testcountry.usecase.FetchTestSupportedCountriesUseCase
import org.koin.dsl.module

/**
 * override = true lets these definitions replace any already registered for the same types.
 */
val testCountriesModule = module(override = true) {
    factory<TestCountriesViewModel> { TestCountriesViewModelImpl() }
    factory { TestCountriesDataBinder() }
    factory { FetchTestSupportedCountriesUseCase() }
}
