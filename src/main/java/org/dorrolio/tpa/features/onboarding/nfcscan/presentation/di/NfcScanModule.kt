/*
 * Registers Koin factory definitions for the passport NFC scan feature, so that every injection of
 * these types builds a new instance with no arguments.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.di

import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportIssueCredentialsUseCase
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportIssueCredentialsUseCaseImpl
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportPictureDeleteUseCase
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportVerificationUseCase
import org.dorrolio.tpa.features.onboarding.nfcscan.presentation.ui.PassportNfcScanDataBinder
import org.dorrolio.tpa.features.onboarding.nfcscan.presentation.viewModel.PassportNfcViewModel
import org.dorrolio.tpa.features.onboarding.nfcscan.presentation.viewModel.PassportNfcViewModelImpl
import org.koin.dsl.module

/**
 * With override enabled, these definitions may replace earlier ones declared for the same type
 * instead of failing at startup.
 */
val nfcScanModule = module(override = true) {
    // Typed as the interface, so callers asking for PassportNfcViewModel receive the
    // implementation.
    factory<PassportNfcViewModel> { PassportNfcViewModelImpl() }

    factory { PassportVerificationUseCase() }

    factory { PassportNfcScanDataBinder() }

    // Bound to the interface type, so it resolves by the interface rather than the implementation
    // class.
    factory<PassportIssueCredentialsUseCase> { PassportIssueCredentialsUseCaseImpl() }

    factory { PassportPictureDeleteUseCase() }
}
