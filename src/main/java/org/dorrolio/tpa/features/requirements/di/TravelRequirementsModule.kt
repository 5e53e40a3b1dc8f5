/*
 * Registers the travel requirements view model, data binder and two use cases with Koin, each as a
 * factory, so every lookup builds a new instance and nothing is shared between callers.
 */
package org.dorrolio.tpa.features.requirements.di

import org.dorrolio.tpa.features.requirements.presentation.TravelRequirementsDataBinder
import org.dorrolio.tpa.features.requirements.usecase.FlightTravelRequirementsFetchUseCase
import org.dorrolio.tpa.features.requirements.usecase.TravelRequirementItemConverterUseCase
import org.dorrolio.tpa.features.requirements.viewmodel.TravelRequirementsViewModel
import org.dorrolio.tpa.features.requirements.viewmodel.TravelRequirementsViewModelImpl
import org.koin.dsl.module

val travelRequirementsModule = module(override = true) {
    // Bound to the interface type, so callers resolve TravelRequirementsViewModel and never depend
    // on the implementation class.
    factory<TravelRequirementsViewModel> {
        TravelRequirementsViewModelImpl()
    }
    factory {
        TravelRequirementsDataBinder()
    }

    factory {
        FlightTravelRequirementsFetchUseCase()
    }


    factory {
        TravelRequirementItemConverterUseCase()
    }
}
