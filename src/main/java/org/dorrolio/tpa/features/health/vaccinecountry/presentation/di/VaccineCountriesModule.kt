/*
 * Registers the vaccine countries screen's dependencies with Koin as factories, so each injection
 * builds a new instance; override = true lets them replace earlier definitions.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.di

import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesDataBinder
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.viewmodel.VaccineCountriesViewModel
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.viewmodel.VaccineCountriesViewModelImpl
import org.dorrolio.tpa.features.health.vaccinecountry.usecase.FetchVaccineSupportedCountriesUseCase
import org.koin.dsl.module

/**
 * Koin [module] for vaccine countries screen
 */
val vaccineCountriesModule = module(override = true) {
    // Bound to the interface type, so consumers inject VaccineCountriesViewModel rather than the
    // implementation.
    factory<VaccineCountriesViewModel> {
        VaccineCountriesViewModelImpl()
    }
    factory {
        VaccineCountriesDataBinder()
    }
    factory {
        FetchVaccineSupportedCountriesUseCase()
    }
}
