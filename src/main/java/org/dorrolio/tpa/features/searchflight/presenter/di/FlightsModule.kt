/*
 * Registers Koin factories for the add-flight screen's view model, data binder, carrier lookup and
 * booking-reference validation, each built anew on every request.
 */
package org.dorrolio.tpa.features.searchflight.presenter.di

import org.dorrolio.tpa.features.searchflight.domain.usecase.BookingReferenceValidationUseCase
import org.dorrolio.tpa.features.searchflight.domain.usecase.GetCarriersUseCase
import org.dorrolio.tpa.features.searchflight.domain.usecase.GetCarriersUseCaseImpl
import org.dorrolio.tpa.features.searchflight.presenter.ui.AddFlightsDataBinder
import org.dorrolio.tpa.features.searchflight.presenter.viewmodel.AddFlightViewModel
import org.dorrolio.tpa.features.searchflight.presenter.viewmodel.AddFlightViewModelImpl
import org.koin.dsl.module

/**
 * With override set to true, these definitions can replace earlier ones bound to the same types.
 */
val searchFlightModule = module(override = true) {

    factory<AddFlightViewModel> {
        AddFlightViewModelImpl()
    }

    factory<AddFlightsDataBinder> {
        AddFlightsDataBinder()
    }
    factory<GetCarriersUseCase> {
        GetCarriersUseCaseImpl()
    }
    // Bound by its own concrete type, since no interface is given.
    factory {
        BookingReferenceValidationUseCase()
    }

}
