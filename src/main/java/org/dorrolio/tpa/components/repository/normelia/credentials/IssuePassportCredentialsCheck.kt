/*
 * Asks the repository for the passport credential of the given account. It then resumes the
 * waiting continuation with the resulting Either, whether it holds a failure or the credential
 * string.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssuePassportCredentialsCheck(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val activeAccount: String,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, String>>
) : suspend () -> Unit {
    override suspend fun invoke() {
        // checkForCredentials is a suspend call, so invoke must run inside a coroutine, such as
        // the one the response handler launches.
        val credential = impl.checkForCredentials(activeAccount)
        continuation.resume(
            credential
        )
    }
}
