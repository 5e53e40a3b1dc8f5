/*
 * Fetches a test certificate for a scanned QR code and reports the outcome through a callback
 * instead of a return value. The QR text is Base64-encoded, paired with the country code in nested
 * request params, and sent to the injected repository's suspending get. A failure goes through
 * onFailurePass to the callback, and a success passes on only the first certificate of the result.
 */
package org.dorrolio.tpa.features.health.downloadtest.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.TestCertificateRequestParams
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

class DownloadTestCertificateUseCase : BaseUseCase {
	private val downloadTestCertificateRepository by inject<DownloadTestCertificateRepository>()

	suspend fun downloadTestCertificate(
		countryCode: String,
		qrCode: String,
		callback: (Either<RuntimeFailure, RepositoryTestCertificate>) -> Unit
	) {
		// Kotlin's toByteArray() uses UTF-8, so any non-ASCII QR text is encoded from its UTF-8
		// bytes.
		val input = Base64Standard().encode(qrCode.toByteArray())
		val downloadTestCertificate = downloadTestCertificateRepository.get(
			TestCertificateRequestParams(
				CountryDataRequestParams(countryCode, input)
			)
		)

		downloadTestCertificate.onFailurePass(callback)
			.onSuccess {
				// Only the first element reaches the callback, and first() throws
				// NoSuchElementException if the result is empty.
				callback(Either.Success(it.first()))
			}
	}
}
