/*
 * Registers a Koin module for the vaccine certificate download feature; every definition is a
 * factory, so each injection builds a new instance and nothing is shared between callers.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.presentation.di

import org.dorrolio.tpa.app.usecase.credential.vaccine.VaccineCertificateCredentialsUseCase
import org.dorrolio.tpa.app.usecase.credential.vaccine.VaccineCertificateCredentialsUseCaseImpl
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineCertificateDataBinder
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.viewmodel.DownloadVaccineCertificateViewModel
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.viewmodel.DownloadVaccineCertificateViewModelImpl
import org.dorrolio.tpa.features.health.downloadvaccine.usecase.DownloadVaccineCertificateUseCase
import org.dorrolio.tpa.features.health.downloadvaccine.usecase.VaccineCertificateLegitCheckUseCase
import org.koin.dsl.module

/**
 * With override set, these definitions may replace definitions of the same types from other
 * modules instead of failing as duplicates.
 */
val downloadVaccineCertificateModule = module(override = true) {
    factory<DownloadVaccineCertificateViewModel> {
        DownloadVaccineCertificateViewModelImpl()
    }
    factory {
        DownloadVaccineCertificateDataBinder()
    }
    factory {
        DownloadVaccineCertificateUseCase()
    }
    factory {
        VaccineCertificateLegitCheckUseCase()
    }
    factory<VaccineCertificateCredentialsUseCase> {
        VaccineCertificateCredentialsUseCaseImpl()
    }
}
