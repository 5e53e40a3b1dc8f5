/*
 * Registers the consent screen's view model, data binder and account use case with Koin. Each one
 * is a factory, so every injection gets a new instance. Setting override = true lets these
 * definitions replace earlier ones for the same types.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.di

import org.dorrolio.tpa.features.onboarding.consent.domain.DataConsentAccountUseCase
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentDataBinder
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentDataBinderImpl
import org.dorrolio.tpa.features.onboarding.consent.presenation.viewmodel.DataConsentViewModel
import org.dorrolio.tpa.features.onboarding.consent.presenation.viewmodel.DataConsentViewModelImpl
import org.koin.dsl.module

val dataConsentModule = module(override = true) {
    factory<DataConsentViewModel> { DataConsentViewModelImpl() }
    factory<DataConsentDataBinder> { DataConsentDataBinderImpl() }
    factory { DataConsentAccountUseCase() }
}
