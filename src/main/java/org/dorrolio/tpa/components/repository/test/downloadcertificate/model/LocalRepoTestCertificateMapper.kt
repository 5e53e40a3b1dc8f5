/*
 * Converts a repository test certificate to and from its locally stored form, and stamps the local
 * copy with the user id the mapper was built with. mapFirst and mapSecond copy the same fields in
 * opposite directions. They also rename fields between the two models: takenDate becomes dateTime,
 * and uniqueCertificateId becomes certificateId. Both directions set the certificate's unique
 * identifier from the first test entry's certificate id.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate.model

import org.dorrolio.tpa.components.local.test.LocalTestCertificate
import org.dorrolio.tpa.components.local.test.LocalTestData
import org.dorrolio.tpa.components.local.test.LocalTestName
import org.dorrolio.tpa.components.repository.base.RepositoryBiMapper

class LocalRepoTestCertificateMapper(
    private var userId: String
) : RepositoryBiMapper<RepositoryTestCertificate, LocalTestCertificate> {
    /**
     * The userId comes from the constructor, not from the model, so one mapper instance tags every
     * certificate it maps with the same user. testData must not be empty, because first() throws
     * NoSuchElementException on an empty list.
     */
    override fun mapFirst(model: RepositoryTestCertificate): LocalTestCertificate =
        LocalTestCertificate(
            userId = userId,
            name = LocalTestName(fullName = model.name.fullName),
            dateOfBirth = model.dateOfBirth,
            testData = model.testData.map {
                LocalTestData(
                    agentType = it.agentType,
                    testType = it.testType,
                    testName = it.testName,
                    dateTime = it.takenDate,
                    testResult = it.testResult,
                    testingCenter = it.testingCenter,
                    country = it.country,
                    certificateIssuer = it.certificateIssuer,
                    certificateId = it.uniqueCertificateId
                )
            },
            version = model.version,
            isCertificateValidated = model.isCertificateValidated,
            base64qrCode = model.base64qrCode,
            uniqueIdentifierID = model.testData.first().uniqueCertificateId
        )

    /**
     * The userId is dropped in this direction. An empty testData list throws at first(), since the
     * identifier is always read from the first entry.
     */
    override fun mapSecond(model: LocalTestCertificate): RepositoryTestCertificate =
        with(model) {
            RepositoryTestCertificate(
                RepositoryTestCertificateName(name.fullName),
                dateOfBirth,
                testData.map {
                    RepositoryTestCertificateTestData(
                        it.agentType,
                        it.testType,
                        it.testName,
                        it.dateTime,
                        it.testResult,
                        it.testingCenter,
                        it.country,
                        it.certificateIssuer,
                        it.certificateId
                    )
                },
                version,
                isCertificateValidated,
                base64qrCode,
                testData.first().certificateId,
            )
        }
}
