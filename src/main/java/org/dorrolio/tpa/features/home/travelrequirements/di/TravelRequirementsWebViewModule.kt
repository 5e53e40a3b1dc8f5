/*
 * Declares Koin factories that build a fresh view model and data binder for the travel
 * requirements web view on each request.
 */
package org.dorrolio.tpa.features.home.travelrequirements.di

import org.dorrolio.tpa.features.home.travelrequirements.presentation.ui.TravelRequirementsWebViewDataBinder
import org.dorrolio.tpa.features.home.travelrequirements.presentation.viewmodel.TravelRequirementsWebViewViewModel
import org.dorrolio.tpa.features.home.travelrequirements.presentation.viewmodel.TravelRequirementsWebViewViewModelImpl
import org.koin.dsl.module

/**
 * Override lets reloading this module replace earlier definitions of these same types.
 */
val travelRequirementsWebViewModule = module(override = true) {
    factory<TravelRequirementsWebViewViewModel> { TravelRequirementsWebViewViewModelImpl() }
    factory { TravelRequirementsWebViewDataBinder() }
}
