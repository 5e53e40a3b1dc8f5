/*
 * Koin definitions for this screen, each a factory that builds a new instance per request;
 * override = true lets these replace existing definitions of the same type without a conflict
 * error.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import org.dorrolio.tpa.features.health.vaccinecertificate.viewmodel.VaccineCertificateViewModel
import org.dorrolio.tpa.features.health.vaccinecertificate.viewmodel.VaccineCertificateViewModelImpl
import org.koin.dsl.module

val vaccineCertificateModule = module(override = true) {
    factory<VaccineCertificateViewModel> {
        VaccineCertificateViewModelImpl()
    }
    factory<VaccineCertificateDataBinder> {
        VaccineCertificateDataBinder()
    }
    factory<VaccineCertificateFetchUseCase> {
        VaccineCertificateFetchUseCase()
    }
}
