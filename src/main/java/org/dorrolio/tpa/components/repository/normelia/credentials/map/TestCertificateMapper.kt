/*
 * Converts a stored test-certificate request model into the credential-issuing request by copying
 * each field across unchanged. Each test entry is rebuilt as a TestData object, and the Name
 * object is always built even when the model has no name, in which case all four of its fields are
 * null.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials.map

import org.dorrolio.contactless.services.verity.issuecredential.request.Name
import org.dorrolio.contactless.services.verity.issuecredential.request.TestCertificateCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.TestData
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.components.repository.normelia.credentials.TestCertificateRequestData

class TestCertificateMapper : RepositoryMapper<TestCertificateCredentialRequest, TestCertificateRequestData> {
    override fun map(model: TestCertificateRequestData): TestCertificateCredentialRequest {
        val testData = mutableListOf<TestData>()

        // A null testData skips the loop and leaves the list empty rather than null, so the
        // request always carries a list; entries keep their original order.
        model.testData?.forEach {
            testData.add(
                TestData(
                    agentType = it.agentType,
                    testType = it.testType,
                    testName = it.testName,
                    dateTime = it.dateTime,
                    testResult = it.testResult,
                    testingCenter = it.testingCenter,
                    country = it.country,
                    certificateIssuer = it.certificateIssuer,
                    uniqueCertificateId = it.uniqueCertificateId
                )
            )
        }

        // toList() passes a read-only copy of the buffer, so the mutable list built above is not
        // what the request holds.
        return TestCertificateCredentialRequest(
            name = Name(
                fullName = model.name?.fullName,
                standardisedFullName = model.name?.standardisedFullName,
                givenName = model.name?.givenName,
                standardisedGivenName = model.name?.standardisedGivenName
            ),
            dateOfBirth = model.dateOfBirth,
            testData = testData.toList(),
            version = model.version,
            isCertificateValidated = model.isCertificateValidated,
            base64qrCode = model.base64qrCode,
        )
    }
}
