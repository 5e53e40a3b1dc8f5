/*
 * Entry step for ok-to-travel issuance. It reads the repository's active account and hands both
 * outcomes to helpers: a failure goes straight to the continuation, and a success gives the
 * account to the active-account step in the given scope. From there control runs through the SDK
 * call, then the response handler, then the credential check, which resumes the continuation.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueOkToTravelCredentialsScope(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val okToTravelRequestData: OkToTravelRequestData
) : suspend (
    CoroutineScope, CoroutineScope, CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>
) -> Unit {
    // The first parameter is the receiver scope of the block; only the explicit scope is used.
    override suspend fun invoke(
        receiver: CoroutineScope,
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>
    ) {
        // The continuation goes to the failure branch and on to the success chain, so either
        // branch can end the wait. Unlike the passport flow, the success branch gets the scope
        // through onSuccessLaunch.
        impl.activeAccount.onFailurePass(continuation).onSuccessLaunch(
            scope
        ) { activeAccount ->
            IssueOkToTravelCredentialsActive(
                impl,
                okToTravelRequestData,
                continuation,
                scope
            ).invoke(activeAccount)
        }
    }
}
