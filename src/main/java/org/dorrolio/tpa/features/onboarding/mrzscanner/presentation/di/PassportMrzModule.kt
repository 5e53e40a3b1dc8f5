/*
 * Registers the MRZ scanner's view model, binder, passport use cases and Regula classes with Koin
 * as factories, so each lookup builds a new instance.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.di

import org.dorrolio.tpa.features.onboarding.mrzscanner.domain.usecases.MrzPassportRetriever
import org.dorrolio.tpa.features.onboarding.mrzscanner.domain.usecases.MrzPassportRetrieverImpl
import org.dorrolio.tpa.features.onboarding.mrzscanner.domain.usecases.PassportMrzProcessor
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui.LiveRegulaMrz
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui.MrzDataBinder
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui.RegulaCancelNotifier
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.viewmodel.MrzViewModel
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.viewmodel.MrzViewModelImpl
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportVerificationUseCase
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones of the same type, and createdAtStart
 * = false builds nothing until it is requested.
 */
val mrzScannerModule = module(createdAtStart = false, override = true) {
    // Callers must ask for MrzViewModel, not the implementation.
    factory<MrzViewModel> { MrzViewModelImpl() }
    factory { MrzDataBinder() }
    
    factory<MrzPassportRetriever> { MrzPassportRetrieverImpl() }
    factory { PassportMrzProcessor() }
    factory { PassportVerificationUseCase()}
    // Both constructor arguments are resolved by type from loaded modules on each creation.
    factory { LiveRegulaMrz(get(), get()) }
    factory { RegulaCancelNotifier() }
}
