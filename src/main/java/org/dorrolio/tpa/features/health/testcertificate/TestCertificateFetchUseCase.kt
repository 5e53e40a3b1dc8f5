/*
 * Builds the screen rows for a test certificate. createTestCells wraps the optional country data
 * and test id into request params, queries the download repository, and hands either a failure or
 * a list of recycler items to the callback. populateTestItems turns the first returned certificate
 * into a fixed sequence of titled info rows, then a signature status row, then a final QR code
 * row. Each row gets a running index as its id. Titles are resolved through the injected Resources
 * while the list is built.
 */
package org.dorrolio.tpa.features.health.testcertificate

import android.content.res.Resources
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.TestCertificateRequestParams
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.utils.Base64Standard
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.testcertificate.testinfo.TestCertificateInfoItem
import org.dorrolio.tpa.features.health.testcertificate.testinfo.TestCertificateQRImageItem
import org.koin.core.component.inject

class TestCertificateFetchUseCase : BaseUseCase {
    private val testCertificateRepository: DownloadTestCertificateRepository by inject()
    private val resources: Resources by inject()

    /**
     * Both arguments are optional and go into the request params unchanged, so the repository
     * decides how they select a certificate. Results leave through the callback, not a return
     * value.
     */
    suspend fun createTestCells(
        countryDataRequestParams: CountryDataRequestParams? = null,
        testId: String? = null,
        callback: (Either<RuntimeFailure, List<RecyclerItem>>) -> Unit
    ) {
        val params = TestCertificateRequestParams(
            countryDataRequestParams = countryDataRequestParams,
            uniqueId = testId
        )

        // A repository failure is forwarded unchanged. An empty success list is also turned into a
        // failure, so the caller only receives items when at least one certificate came back.
        testCertificateRepository.get(params = params)
            .onFailure {
                callback(Either.Failure(it))
            }.onSuccess {
                if (it.isEmpty()) {
                    callback(Either.Failure(RuntimeFailure(false, 0, "", Exception())))
                } else {
                    // Only the first certificate is shown, and any others in the list are ignored.
                    val certificate = it.first()
                    callback(Either.Success(populateTestItems(testCertificate = certificate)))
                }
            }
    }

    /**
     * Precondition: testCertificate.testData must hold at least one entry, because first() is read
     * for the date, type, name, result, center, country and issuer, and it throws
     * NoSuchElementException on an empty list. Without a version, ids run from 0 (full name) to 9
     * (unique identifier), then 10 for the signature and 11 for the QR row. With a version, that
     * row takes 6 and every later row shifts by one, ending at 12.
     */
    internal fun populateTestItems(testCertificate: RepositoryTestCertificate): List<RecyclerItem> {
        val testItems = mutableListOf<RecyclerItem>()
        var index = 0
        // Parses the local ISO timestamp of the first test entry into the medium date and short
        // time form used by the test date row.
        val converter = DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_8601)
            .to(DateTimePattern.LOCAL_MEDIUM_DATE_SHORT_TIME_MARKED)
        val date = testCertificate.testData.first().takenDate
        val convertedDate = converter.convert(date, date)
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.full_name,
                testCertificate.name.fullName
            )
        )
        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.date_of_birth,
                testCertificate.dateOfBirth
            )
        )
        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.test_date_time,
                convertedDate
            )
        )
        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.test_type,
                testCertificate.testData.first().testType
            )
        )
        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.test_name,
                testCertificate.testData.first().testName
            )
        )
        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.test_result,
                testCertificate.testData.first().testResult
            )
        )
        // The optional version row shifts the indices of all rows after it
        val version = testCertificate.version
        version?.let {
            index += 1
            testItems.add(
                createTestCertificateInfoItem(
                    index,
                    R.string.test_version,
                    version
                )
            )
        }
        // The increment sits outside the let, so the test center row always takes the next free id
        // whether or not a version row was added.
        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.test_center,
                testCertificate.testData.first().testingCenter
            )
        )
        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.test_country,
                testCertificate.testData.first().country
            )
        )

        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.test_issuer,
                testCertificate.testData.first().certificateIssuer
            )
        )

        index += 1
        testItems.add(
            createTestCertificateInfoItem(
                index,
                R.string.uniquie_identifier,
                testCertificate.uniqueIdentifierID
            )
        )

        // isCertificateValidated picks the verified or not-verified text for the signature row,
        // which always carries the same validity title.
        val isSigned = testCertificate.isCertificateValidated
        val signatureTitle = resources.getString(R.string.vaccine_document_validity)
        var signatureTXT = ""

        // The lambda captures the var index itself rather than its current value. The row it
        // builds therefore uses index as it stands when called, which is after the increment at
        // 164.
        val signature = { title: String, valueTXT: String ->
            TestCertificateInfoItem(index, title, valueTXT)
        }
        signatureTXT = if (isSigned) {
            resources.getString(R.string.electronic_signature_verified)
        } else {
            resources.getString(R.string.electronic_signature_not_verified)
        }
        index += 1
        testItems.add(
            signature(
                signatureTitle,
                signatureTXT
            )
        )
        // The QR row is always added last, so it holds the highest id in the list.
        index += 1
        testItems.add(createTestCertificateQRImageItem(index, testCertificate))

        return testItems
    }

    /**
     * Decodes the stored base64 QR payload and passes the result as the QR content, together with
     * a fixed title resource.
     */
    private fun createTestCertificateQRImageItem(
        index: Int,
        testCertificate: RepositoryTestCertificate,
    ) = TestCertificateQRImageItem(
        id = index,
        title = R.string.use_this_qr_for_test,
        qrCodeContent = Base64Standard().decode(testCertificate.base64qrCode, 0).toString()
    )

    /**
     * Only the title is a string resource and gets resolved to text here. The value is shown
     * exactly as given.
     */
    private fun createTestCertificateInfoItem(
        index: Int,
        title: Int,
        value: String
    ): TestCertificateInfoItem {
        val txtTitle = resources.getString(title)
        return TestCertificateInfoItem(
            id = index,
            title = txtTitle,
            value = value
        )
    }
}
