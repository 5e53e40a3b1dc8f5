/*
 * Lets the OK-to-travel flow end on an error without propagating it: the RuntimeFailure is
 * dropped, and the caller gets the parent use case's argument list, which may be partial.
 */
package org.dorrolio.tpa.app.usecase.flights

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * On failure, resumes with the share credential arguments collected so far.
 */
internal class OkToTravelFailureHandler(
    private val parent: OkToTravelActionsBlock,
    private val continuation: CancellableContinuation<List<ShareCredentialsNavArg>?>,
) {
    operator fun invoke(it: RuntimeFailure) {
        continuation.resumeOnce(parent.useCase.shareCredentialsArguments)
    }
}
