/*
 * Registers the view model, data binder and use cases for downloading a test certificate with
 * Koin, each as a factory, so every lookup builds a fresh instance and nothing is shared between
 * screens.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.di

import org.dorrolio.tpa.app.usecase.credential.test.TestCertificateCredentialsUseCase
import org.dorrolio.tpa.app.usecase.credential.test.TestCertificateCredentialsUseCaseImpl
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestCertificateDataBinder
import org.dorrolio.tpa.features.health.downloadtest.presentation.viewmodel.DownloadTestCertificateViewModel
import org.dorrolio.tpa.features.health.downloadtest.presentation.viewmodel.DownloadTestCertificateViewModelImpl
import org.dorrolio.tpa.features.health.downloadtest.usecase.DownloadTestCertificateUseCase
import org.dorrolio.tpa.features.health.downloadtest.usecase.TestCertificateLegitCheckUseCase
import org.koin.dsl.module

/**
 * With override set, these definitions may replace earlier bindings of the same type in other
 * loaded modules.
 */
val downloadTestCertificateModule = module(createdAtStart = false, override = true) {

    // Bound under the interface type, so injection sites ask for DownloadTestCertificateViewModel
    // and get the Impl.
    factory<DownloadTestCertificateViewModel> { DownloadTestCertificateViewModelImpl() }

    factory { DownloadTestCertificateDataBinder() }

    factory { DownloadTestCertificateUseCase() }

    factory { TestCertificateLegitCheckUseCase() }

    factory<TestCertificateCredentialsUseCase> { TestCertificateCredentialsUseCaseImpl() }
}
