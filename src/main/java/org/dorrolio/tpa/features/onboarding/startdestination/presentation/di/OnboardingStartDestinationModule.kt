/*
 * Builds the Koin module for the onboarding start-destination screen. Each lookup creates a new
 * view model, StartDestinationDataBinder or DataConsentAcceptanceCheckUseCase. The fragment hands
 * this module back through its koinModule property.
 */
package org.dorrolio.tpa.features.onboarding.startdestination.presentation.di

import org.dorrolio.tpa.app.base.startdestination.StartDestinationDataBinder
import org.dorrolio.tpa.features.onboarding.startdestination.domain.usecases.DataConsentAcceptanceCheckUseCase
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.viewmodel.OnboardingStartDestinationViewModel
import org.dorrolio.tpa.features.onboarding.startdestination.presentation.viewmodel.OnboardingStartDestinationViewModelImpl
import org.koin.dsl.module

/**
 * Because override is true, these definitions can replace earlier ones bound to the same types.
 */
val onboardingStartDestinationModule = module(override = true) {

    factory<OnboardingStartDestinationViewModel> { OnboardingStartDestinationViewModelImpl() }

    factory<StartDestinationDataBinder> { StartDestinationDataBinder() }

    factory<DataConsentAcceptanceCheckUseCase> { DataConsentAcceptanceCheckUseCase() }
}
