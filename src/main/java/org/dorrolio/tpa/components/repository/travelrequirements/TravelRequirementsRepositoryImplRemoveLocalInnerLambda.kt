/*
 * Hands the already-resolved user, params and continuation straight to
 * deleteLocalTravelRequirements, which removes that user's locally stored travel requirements.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal suspend fun TravelRequirementsRepositoryImpl.removeLocalInner(
    params: TravelData,
    continuation: CancellableContinuation<Either<RuntimeFailure, Unit>>,
    user: String
) {
    deleteLocalTravelRequirements(user, params, continuation)
}
