/*
 * Builds the credentials request from a repository test certificate by passing fields
 * positionally, so the argument order must match the request constructors. Every test entry is
 * copied, and uniqueIdentifierID is not passed to the request.
 */
@file:JvmName("RepositoryTestCertificateKt")

package org.dorrolio.tpa.components.repository.test.downloadcertificate.model

import org.dorrolio.tpa.components.repository.normelia.credentials.Name
import org.dorrolio.tpa.components.repository.normelia.credentials.TestCertificateRequestData
import org.dorrolio.tpa.components.repository.normelia.credentials.TestData

fun RepositoryTestCertificate.toTestCertificateRequestData(): TestCertificateRequestData =
    TestCertificateRequestData(
        Name(name.fullName),
        dateOfBirth,
        testData.map {
            TestData(
                it.agentType,
                it.testType,
                it.testName,
                it.takenDate,
                it.testResult,
                it.testingCenter,
                it.country,
                it.certificateIssuer,
                it.uniqueCertificateId
            )
        },
        version,
        isCertificateValidated,
        base64qrCode
    )
