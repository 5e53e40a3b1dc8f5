/*
 * Entry step for passport credential issuance. It reads the repository's active account and sends
 * a failure straight to the continuation. On success it passes the account to a request object
 * that already holds the passport data, the continuation and the scope. Control then runs through
 * the SDK call, the response handler and the check, which resumes the continuation.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssuePassportCredentialsScope(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val passportDg1File: String,
    private val passportDg2File: String,
    private val passportSODFile: ByteArray
) : suspend (
    CoroutineScope, CoroutineScope, CancellableContinuation<Either<RuntimeFailure, String>>
) -> Unit {
    // The first parameter is the receiver scope of the block; only the explicit scope is used.
    override suspend fun invoke(
        receiver: CoroutineScope,
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, String>>
    ) {
        // The request object is built before the account is known and handed to onSuccess as a
        // bound reference. No coroutine is launched here, unlike the ok-to-travel flow; the scope
        // is only carried on for the response handler's launch.
        impl.activeAccount.onFailurePass(continuation).onSuccess(
            IssuePassportCredentialsRequest(
                impl,
                passportDg1File,
                passportDg2File,
                passportSODFile,
                continuation,
                scope
            )::invoke
        )
    }
}
