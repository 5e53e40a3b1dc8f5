/*
 * Starts the SDK call that issues vaccine certificate credentials for one account, after mapping
 * the request data through the repository's vaccine certificate mapper. This call does not resume
 * the continuation. The callback built here carries the continuation, scope and account so it can
 * resume once the SDK replies.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.issueVaccineCertificateCredentials
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueVaccineCertificateCredentialsIssuer(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val data: VaccineCertificateRequestData,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
    private val scope: CoroutineScope
) {
    suspend fun run(activeAccount: String) {
        IataSdk.instance.issueVaccineCertificateCredentials(
            impl.vaccineCertificateMapper.map(data),
            IssueVaccineCertificateCredentialsCallback(impl, continuation, scope, activeAccount)
        )
    }
}
