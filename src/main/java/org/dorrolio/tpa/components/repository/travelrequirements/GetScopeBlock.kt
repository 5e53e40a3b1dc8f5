/*
 * Serves a travel requirement from local storage and refreshes it from the remote source when the
 * stored copy is older than EXPIRY_TIME. It records the journey id on the repository, then reads
 * the local entry; if that read fails, GetFailureBlock takes over with the same continuation and
 * scope. A stale entry triggers a remote fetch whose result is saved locally before being
 * returned. If that fetch fails, the stale local value is returned instead.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import java.time.OffsetDateTime
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Functional extension to get to get the block of coroutines including
 * both local and remote.
 */

internal class GetScopeBlock(
    val repository: TravelRequirementsRepositoryImpl,
    val params: TravelData
) : suspend CoroutineScope.(
    CoroutineScope,
    CancellableContinuation<Either<RuntimeFailure, RepositoryFlightTravelRequirement>>
) -> Unit {
    override suspend fun invoke(
        receiver: CoroutineScope,
        scope: CoroutineScope,
        existing: CancellableContinuation<Either<RuntimeFailure, RepositoryFlightTravelRequirement>>
    ) {

        //Passing journeyID to the repository instance.
        repository.journeyId = params.journeyId

        repository
            .getLocal(params)
            .onFailureLaunch(scope, GetFailureBlock(this@GetScopeBlock, existing, scope))
            .onSuccessLaunch(scope) {

                // If we got it from local, compare the difference with it
                val lastUpdate = it.createdAt?.let { date -> repository.convertToISODate(date) }
                    ?: OffsetDateTime.now().toEpochMilli()

                // A null createdAt sets lastUpdate to the current time, so the age is about 0 and
                // the entry counts as fresh. An entry saved ten minutes ago gives about 600000 ms.
                val timeDiffMS = OffsetDateTime.now().toEpochMilli() - lastUpdate
                if (timeDiffMS > TravelRequirementsRepositoryImpl.EXPIRY_TIME) {

                    // A failure from setLocal goes to the continuation through onFailurePass, so
                    // fetched data is only returned after it has been saved.
                    repository.getRemote(params)
                        .onFailure { _ -> existing.resume(Either.Success(it)) }
                        .onSuccessLaunch(scope) { getItem ->
                            repository
                                .setLocal(getItem)
                                .onFailurePass(existing)
                                .onSuccess {
                                    return@onSuccess existing.resume(Either.Success(getItem))
                                }
                        }
                    // Returning here keeps the stale value from also resuming the continuation
                    // below.
                    return@onSuccessLaunch
                }
                // The local entry is fresh, so it is returned without a remote call.
                existing.resume(Either.Success(it))
            }
    }
}
