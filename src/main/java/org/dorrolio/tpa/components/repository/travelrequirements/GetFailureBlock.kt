/*
 * Handles a local miss by requesting the travel requirement remotely. A remote failure is passed
 * straight to the existing continuation. On success, a coroutine launched in scope stores the
 * remote value locally. Only when that write succeeds is existing resumed with the remote value; a
 * failed write passes its failure instead.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Local miss of [GetScopeBlock]: fetches remotely, stores the result and resumes with it.
 */
internal class GetFailureBlock(
    private val parent: GetScopeBlock,
    private val existing: CancellableContinuation<Either<RuntimeFailure, RepositoryFlightTravelRequirement>>,
    private val scope: CoroutineScope
) : suspend CoroutineScope.(RuntimeFailure) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope, failure: RuntimeFailure) {
        // The value handed to existing on success is the remote result itself, not a fresh read of
        // local storage.
        parent.repository.getRemote(parent.params)
            .onFailurePass(existing)
            .onSuccessLaunch(scope) { remote ->
                parent.repository.setLocal(remote)
                    .onFailurePass(existing)
                    .onSuccess { existing.resume(Either.Success(remote)) }
            }
    }
}
