/*
 * Deletes one user's stored travel requirements for a single journey and reports the outcome
 * through a continuation.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure

internal suspend fun TravelRequirementsRepositoryImpl.deleteLocalTravelRequirements(
    user: String,
    params: TravelData,
    continuation: CancellableContinuation<Either<RuntimeFailure, Unit>>
) {
    // Success needs at least one deleted row. A delete that removes nothing, for example because
    // no requirements are stored for that journey, gives 0 > 0, which is false, so it is reported
    // as a delete error.
    val response:Either<RuntimeFailure, Unit> = if(travelRequirementsDao.deleteTravelRequirements(
        userId = user,
        journeyId = params.journeyId
    ) > 0) {
        Either.Success(Unit)
    } else RepoErrorConstants.sqlDeleteEntryError(Exception())

    continuation.resume(response)
}
