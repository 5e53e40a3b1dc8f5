/*
 * Decides, after a successful check, whether to finish or to poll again. It reaches the shared
 * start time, timeout, continuation and self-referencing job through the parent chain.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants

internal class CheckCredentialOffersListHandler(
    val parent: CheckCredentialOffersEitherHandler
) : (List<CredentialOffer>) -> Unit {
    override fun invoke(credentialOffer: List<CredentialOffer>) {
        if (credentialOffer.isEmpty()) {
            // check if the timeout has occured
            val currentTime = System.currentTimeMillis()
            // Elapsed milliseconds must strictly exceed the timeout to fail. For example, start
            // 1000, now 6500 and timeout 5000 give 5500 > 5000, so a timeout error is returned,
            // while an elapsed time of exactly 5000 re-runs the check.
            if ((currentTime - parent.parent.startTime) > parent.parent.parent.timeout) {
                // if yes - return failure
                parent.parent.continuation.resume(RepoErrorConstants.recursiveApiCallTimeOutError(Exception()))
            } else {
                // if no - re-run the check
                parent.parent.startJob.element?.invoke()
            }
        } else {
            parent.parent.continuation.resume(Either.Success(credentialOffer))
        }
    }
}
