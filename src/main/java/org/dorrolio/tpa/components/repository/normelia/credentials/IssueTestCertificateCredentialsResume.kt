/*
 * Finishes a successful test certificate issue. It suspends on a fresh credentials check for the
 * account, then resumes the waiting continuation with whatever Either that check returns, failure
 * or success.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueTestCertificateCredentialsResume(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
    private val activeAccount: String
) {
    suspend fun run() {
        val result = impl.checkForCredentials(activeAccount)
                    continuation.resume(result)
    }
}
