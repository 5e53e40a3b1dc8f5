package org.dorrolio.tpa.components.repository.travelrequirements

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * resolves the active account and removes the local requirements for it,
 * passing a failed account lookup straight to the continuation
 */
internal suspend fun TravelRequirementsRepositoryImpl.removeLocalLambda(
    params: TravelData,
    scope: CoroutineScope,
    continuation: CancellableContinuation<Either<RuntimeFailure, Unit>>
) {
    // On success the account id arrives as user, and removeLocalInner gets the same continuation,
    // so that path alone must resume it.
    activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) { user ->
        removeLocalInner(params, continuation, user)
    }
}
