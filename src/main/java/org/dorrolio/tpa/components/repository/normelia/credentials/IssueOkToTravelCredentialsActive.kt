/*
 * Receives the active account and starts ok-to-travel issuance through the SDK singleton, sending
 * a request built from the stored request data. It passes a response handler that holds the same
 * repository, request data, continuation and scope, plus the account. This step never resumes the
 * continuation itself; the handler does that once the SDK replies.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.issueOkToTravelCredential
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueOkToTravelCredentialsActive(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val okToTravelRequestData: OkToTravelRequestData,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>,
    private val scope: CoroutineScope
) : (
    String
) -> Unit {
    override fun invoke(activeAccount: String) {
        // The bound invoke reference becomes the SDK callback, so the account captured here
        // travels on to the later credential check.
        IataSdk.instance.issueOkToTravelCredential(
            okToTravelRequestData.toOkToTravelCredentialRequest(),
            IssueOkToTravelCredentialsResponse(impl, okToTravelRequestData, continuation, scope, activeAccount)::invoke
        )
    }
}
