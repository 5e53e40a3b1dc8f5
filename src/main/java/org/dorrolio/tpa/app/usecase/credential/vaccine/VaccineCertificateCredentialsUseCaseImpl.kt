/*
 * Turns a repository vaccine certificate into request data and issues vaccine certificate
 * credentials from it. The two steps are separate calls, so a caller maps first and then passes
 * the resulting data to the suspend issue call, which forwards it unchanged to the credentials
 * repository.
 */
package org.dorrolio.tpa.app.usecase.credential.vaccine

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.VaccineCertificateRequestData
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.toVaccineCertificateRequestData
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class VaccineCertificateCredentialsUseCaseImpl : VaccineCertificateCredentialsUseCase {

    /**
     * Lazily injected by Koin and only read by the issue call, so mapping alone never resolves it.
     */
    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    override fun getVaccineCertificateData(repositoryVaccineCertificate: RepositoryVaccineCertificate): VaccineCertificateRequestData {
        return repositoryVaccineCertificate.toVaccineCertificateRequestData()
    }

    override suspend fun issueVaccineCertificateCredentials(vaccineCertificateRequestData: VaccineCertificateRequestData): Either<RuntimeFailure, String> {
        // Returns the repository's Either as is, with no retry or failure translation.
        return normeliaCredentialsRepository.issueVaccineCertificateCredentials(
            vaccineCertificateRequestData = vaccineCertificateRequestData
        )
    }
}
