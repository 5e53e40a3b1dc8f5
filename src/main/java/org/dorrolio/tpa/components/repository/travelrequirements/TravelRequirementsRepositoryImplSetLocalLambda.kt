package org.dorrolio.tpa.components.repository.travelrequirements

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * resolves the active account and stores the requirements locally for it,
 * passing a failed account lookup straight to the continuation
 */
internal suspend fun TravelRequirementsRepositoryImpl.setLocalLambda(
    model: RepositoryFlightTravelRequirement,
    scope: CoroutineScope,
    continuation: CancellableContinuation<Either<RuntimeFailure, Unit>>
) {
    // On success setLocalInner gets the account id and this continuation, and resumes it with
    // success or an insert error.
    activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) { user ->
        setLocalInner(model, continuation, user)
    }
}
