/*
 * Resolves the active account and then, in a coroutine launched on the scope, builds a
 * TestResultAttributesLambda for messageId and the continuation and invokes it with the account.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class TestResultAttributesLauncher(
    private val repository: NormeliaCredentialsRepositoryImpl,
    private val messageId: String
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, HealthCredentialAttributes>>
    ) {
        repository.activeAccount
            .onFailurePass(continuation)
            .onSuccessLaunch(scope) {
                // The continuation is handed to the lambda, so the lambda resumes it.
                TestResultAttributesLambda(repository, messageId, continuation)(it)
            }
    }
}
