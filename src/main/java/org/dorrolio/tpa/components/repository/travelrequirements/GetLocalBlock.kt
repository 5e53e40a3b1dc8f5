/*
 * Looks up the stored travel requirement for the active account and the requested journey, and
 * completes the given continuation with the mapped result or an error. The active account result
 * goes through onFailurePass with the continuation; on success a coroutine is launched in the
 * passed scope to query the DAO and map the row.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.travelrequirements.model.LocalTravelRequirementsMapper
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class GetLocalBlock(
    private val repository: TravelRequirementsRepositoryImpl,
    private val params: TravelData
) : suspend CoroutineScope.(
    CoroutineScope,
    CancellableContinuation<Either<RuntimeFailure, RepositoryFlightTravelRequirement>>
) -> Unit {
    override suspend operator fun invoke(
        receiver: CoroutineScope,
        scope: CoroutineScope,
        existing: CancellableContinuation<Either<RuntimeFailure, RepositoryFlightTravelRequirement>>
    ) {
        repository
            .activeAccount
            .onFailurePass(existing)
            .onSuccessLaunch(scope) {
                // The active account value is used both as the user id for the query and as the
                // mapper's argument.
                val item = repository.travelRequirementsDao.getTravelRequirementsForADestinationWithId(
                    userId = it,
                    journeyId = params.journeyId
                )
                // A missing row makes item null, so data stays null and the mapper is never built.
                val data = item?.let { travelInputItemSent ->
                    LocalTravelRequirementsMapper(it)
                        .map(
                            model = travelInputItemSent
                        )
                }
                // Without a stored entry the continuation gets the no-entry error instead of a
                // value.
                if (data == null) {
                    existing.resume(
                        RepoErrorConstants.sqlNoEntryFoundError(Exception())
                    )
                    // Returning here stops the continuation from being resumed a second time,
                    // which would throw IllegalStateException.
                    return@onSuccessLaunch
                }
                existing.resume(Either.Success(data))
            }
    }
}
