package org.dorrolio.tpa.app.usecase.credential.test

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.TestCertificateRequestData
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Extending BaseUseCase gives implementations Koin's inject(). Only issuing suspends, because the
 * data conversion makes no repository call.
 */
interface TestCertificateCredentialsUseCase : BaseUseCase {
    /**
     * Use case to get the test certificate data from a test certificate.
     * @param repositoryTestCertificate test certificate.
     * @return data.
     */
    fun getTestCertificateData(repositoryTestCertificate: RepositoryTestCertificate): TestCertificateRequestData

    /**
     * Issue the test credentials.
     */
    suspend fun issueTestCredentials(testCertificateRequestData: TestCertificateRequestData): Either<RuntimeFailure, String>
}
