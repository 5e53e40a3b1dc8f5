/*
 * Registers a Koin module of six factory definitions, each built anew on every injection without
 * resolving any dependencies.
 */
package org.dorrolio.tpa.features.flight.presenter.di

import org.dorrolio.tpa.app.usecase.ActionsForFlightItineraryUseCase
import org.dorrolio.tpa.app.usecase.InviteForActionsUseCase
import org.dorrolio.tpa.features.flight.presenter.ui.AddingFlightDataBinder
import org.dorrolio.tpa.features.flight.presenter.viewmodel.AddingFlightViewModel
import org.dorrolio.tpa.features.flight.presenter.viewmodel.AddingFlightViewModelImpl
import org.dorrolio.tpa.features.flight.usecase.FlightItineraryStoreUseCase
import org.dorrolio.tpa.features.flight.usecase.SingleItineraryDialogBodyPopulateUseCase
import org.koin.dsl.module

/**
 * With override set, these definitions replace same-typed ones from other loaded modules instead
 * of Koin rejecting the duplicates.
 */
val addingFlightModule = module(override = true) {
    // Typed as the interface, so injecting AddingFlightViewModel yields AddingFlightViewModelImpl,
    // while requesting the Impl type itself does not resolve here.
    factory<AddingFlightViewModel> {
        AddingFlightViewModelImpl()
    }
    factory {
        AddingFlightDataBinder()
    }
    factory {
        SingleItineraryDialogBodyPopulateUseCase()
    }
    factory {
        FlightItineraryStoreUseCase()
    }
    factory {
        InviteForActionsUseCase()
    }
    factory {
        ActionsForFlightItineraryUseCase()
    }
}
