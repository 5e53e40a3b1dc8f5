/*
 * Sends a country code and Base64-encoded QR strings to the certificate repository and reports the
 * outcome through the callback, not a return value.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.VaccineCertificateRequestParams
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

class DownloadVaccineCertificateUseCase: BaseUseCase {

    /**
     * The repository is resolved from Koin by the inject delegate.
     */
    private val downloadVaccineCertificateRepository: DownloadVaccineCertificateRepository by inject()

    suspend fun downloadVaccineCertificate(
        countryCode: String,
        qrCodeList: List<String>,
        callback: (Either<RuntimeFailure, RepositoryVaccineCertificate>) -> Unit
    ) {
        // Each QR string is converted to UTF-8 bytes, then encoded; an empty list still sends a
        // request.
        val qrCodesBase64 = qrCodeList.map { qrCode ->
            Base64Standard().encode(qrCode.toByteArray())
        }

        // Failures are passed to callback; on success only the first element is forwarded, and
        // first() throws on an empty list.
        downloadVaccineCertificateRepository.get(
            VaccineCertificateRequestParams(
                country = countryCode,
                qrCodes = qrCodesBase64.toMutableList()
            )
        ).onFailurePass(callback)
            .onSuccess { callback(Either.Success(it.first())) }
    }

}
