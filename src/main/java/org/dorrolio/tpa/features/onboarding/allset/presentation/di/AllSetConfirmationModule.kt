/*
 * Registers the all-set screen's binder and view model with Koin. Each is a factory, so every
 * injection builds a new instance. override = true lets these definitions replace earlier ones for
 * the same types, and callers request the abstract view model type.
 */
package org.dorrolio.tpa.features.onboarding.allset.presentation.di

import org.dorrolio.tpa.features.onboarding.allset.presentation.ui.AllSetConfirmationDataBinder
import org.dorrolio.tpa.features.onboarding.allset.presentation.viewmodel.AllSetConfirmationViewModel
import org.dorrolio.tpa.features.onboarding.allset.presentation.viewmodel.AllSetConfirmationViewModelImpl
import org.koin.dsl.module

val allSetConfirmationModule = module(override = true) {
    factory { AllSetConfirmationDataBinder() }
    factory<AllSetConfirmationViewModel> { AllSetConfirmationViewModelImpl() }
}
