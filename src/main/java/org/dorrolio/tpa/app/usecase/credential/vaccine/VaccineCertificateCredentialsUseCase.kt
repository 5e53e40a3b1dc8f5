package org.dorrolio.tpa.app.usecase.credential.vaccine

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.VaccineCertificateRequestData
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Extending BaseUseCase gives implementations Koin's inject(). Only issuing suspends, because
 * building the request data is a local conversion.
 */
interface VaccineCertificateCredentialsUseCase : BaseUseCase {
    /**
     * Use case to get the vaccine certificate data from a vaccine certificate.
     * @param repositoryVaccineCertificate vaccine certificate.
     * @return data.
     */
    fun getVaccineCertificateData(repositoryVaccineCertificate: RepositoryVaccineCertificate): VaccineCertificateRequestData

    /**
     * Issue the vaccine certificate credentials.
     */
    suspend fun issueVaccineCertificateCredentials(vaccineCertificateRequestData: VaccineCertificateRequestData): Either<RuntimeFailure, String>
}
