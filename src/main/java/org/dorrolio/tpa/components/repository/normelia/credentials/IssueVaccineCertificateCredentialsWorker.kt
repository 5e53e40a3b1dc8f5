/*
 * First step for issuing vaccine certificate credentials. It takes the repository's active account
 * Either, passes it through onFailurePass with the continuation, then through onSuccessLaunch with
 * the scope. The onSuccessLaunch block receives the account and runs the issuer for it, and the
 * same continuation and scope travel on to the issuer and callback.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueVaccineCertificateCredentialsWorker(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val data: VaccineCertificateRequestData
) {
    suspend fun run(scope: CoroutineScope, continuation: CancellableContinuation<Either<RuntimeFailure, String>>) {
        impl.activeAccount
            .onFailurePass(continuation)
            .onSuccessLaunch(scope) { activeAccount ->
                IssueVaccineCertificateCredentialsIssuer(impl, data, continuation, scope).run(activeAccount)
            }
    }
}
