/*
 * Implements the test certificate credentials use case as two separate steps. A caller first
 * converts a repository test certificate into request data, then passes that data to the suspend
 * issue call, which forwards it to the credentials repository.
 */
package org.dorrolio.tpa.app.usecase.credential.test

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.TestCertificateRequestData
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.toTestCertificateRequestData
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class TestCertificateCredentialsUseCaseImpl : TestCertificateCredentialsUseCase {

    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    override fun getTestCertificateData(repositoryTestCertificate: RepositoryTestCertificate): TestCertificateRequestData {
        // Uses the model's extension mapper and never touches the injected repository, so it needs
        // no coroutine.
        return repositoryTestCertificate.toTestCertificateRequestData()
    }

    override suspend fun issueTestCredentials(testCertificateRequestData: TestCertificateRequestData): Either<RuntimeFailure, String> {
        return normeliaCredentialsRepository.issueTestCertificateCredentials(
            testCertificateRequestData = testCertificateRequestData
        )
    }
}
