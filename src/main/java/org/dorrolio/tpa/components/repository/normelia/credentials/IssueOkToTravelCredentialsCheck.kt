/*
 * Looks up the ok-to-travel credential for the given account and the request's journey id through
 * the repository. It then resumes the waiting continuation with the Either that the lookup
 * returns, whether it holds a failure or the issued list.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueOkToTravelCredentialsCheck(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val okToTravelRequestData: OkToTravelRequestData,
    private val activeAccount: String,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val journeyId = okToTravelRequestData.journeyId
        val credential = impl.checkForOkToTravelCredential(activeAccount, journeyId)
        // A CancellableContinuation throws if it is resumed twice, so this must run at most once
        // per continuation.
        continuation.resume(
            credential
        )
    }
}
