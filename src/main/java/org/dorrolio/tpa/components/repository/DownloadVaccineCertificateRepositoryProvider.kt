/*
 * Creates the DownloadVaccineCertificateRepository definition that Koin invokes, returning it as
 * its interface type.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DownloadVaccineCertificateRepositoryProvider :
    (Scope, ParametersHolder) -> DownloadVaccineCertificateRepository {

    /**
     * Scope and parameters are unused, so DownloadVaccineCertificateRepositoryImpl is built with
     * no arguments. Changing that constructor means changing this call as well.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadVaccineCertificateRepository =
        DownloadVaccineCertificateRepositoryImpl()
}
