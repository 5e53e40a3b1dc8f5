/*
 * Saves one repository travel requirement to local storage for an already-resolved user, stamping
 * it with the current time and the repository's journeyId, then resumes the continuation with
 * success or an insert error.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import java.time.OffsetDateTime
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.travelrequirements.model.LocalTravelRequirementsMapper
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.models.RuntimeFailure
import kotlin.coroutines.resume

internal suspend fun TravelRequirementsRepositoryImpl.setLocalInner(
    model: RepositoryFlightTravelRequirement,
    continuation: CancellableContinuation<Either<RuntimeFailure, Unit>>,
    user: String
) {
    val mapper = LocalTravelRequirementsMapper(user)

    // Read once per save, turned into epoch millis and then into the string stored as createdAt.
    val currentDate = OffsetDateTime.now()

    val positiveValue = travelRequirementsDao
        .saveTravelRequirements(
            mapper.map(
                model,
                convertToISOString(currentDate.toEpochMilli()),
                journeyId
            )
        )
    // a non-positive row id means the insert did not happen
    if (positiveValue > 0) {
        continuation.resume(Either.Success(Unit))
    } else {
        // Each branch resumes the continuation exactly once; the error wraps a new, empty
        // Exception because the save reports its outcome as a number, not as a thrown error.
        continuation.resume(RepoErrorConstants.sqlInsertEntryError(Exception()))
    }
}
