/*
 * Registers the test certificate screen's view model, data binder and fetch use case as Koin
 * factories, so every injection builds a new instance.
 */
package org.dorrolio.tpa.features.health.testcertificate

import org.dorrolio.tpa.features.health.testcertificate.viewmodel.TestCertificateViewModel
import org.dorrolio.tpa.features.health.testcertificate.viewmodel.TestCertificateViewModelImpl
import org.koin.dsl.module

val testCertificateModule = module(override = true) {

    factory<TestCertificateViewModel> {
        TestCertificateViewModelImpl()
    }

    factory { TestCertificateDataBinder() }
    factory { TestCertificateFetchUseCase() }
}
