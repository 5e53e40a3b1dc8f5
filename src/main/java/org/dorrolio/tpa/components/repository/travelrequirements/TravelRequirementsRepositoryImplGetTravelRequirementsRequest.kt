/*
 * Builds a TravelRequirementRequest by combining the active account's stored encrypted passport
 * with a journey record, and delivers the result through a continuation. Failures from the account
 * lookup and from the journey fetch reach the continuation through onFailurePass. The passport and
 * journey steps run in the given scope through onSuccessLaunch. A missing passport and an empty
 * journey list both resume with the same no-entry-found error, so callers cannot tell these cases
 * apart.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementRequest
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyFetchParams
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Nothing is returned, so the caller must wait on the continuation to get the request or the
 * failure.
 */
internal fun TravelRequirementsRepositoryImpl.getTravelRequirementsRequestLaunch(
    scope: CoroutineScope,
    travelData: TravelData,
    continuation: CancellableContinuation<Either<RuntimeFailure, TravelRequirementRequest>>,
) {
    // The account's user id is the key for the passport lookup in documentsDao.
    activeAccount.onFailurePass(continuation)
        .onSuccessLaunch(scope) { userId ->
            documentsDao.getEncryptedPassport(userId)?.let { passport ->
                journeyRepository.get(JourneyFetchParams(listOf(travelData.journeyId)))
                    .onFailurePass(continuation)
                    .onSuccess {
                        // Only the first journey returned is used; an empty list is reported
                        // as no entry found.
                        val journey = it.firstOrNull()
                        if (journey == null) {
                            continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                        } else {
                            // The passport goes into the request as the encrypted object returned
                            // by the DAO.
                            continuation.resume(
                                Either.Success(
                                    getTravelRequirementRequest(
                                        journey,
                                        passport
                                    )
                                )
                            )
                        }
                    }
            } ?: run {
                // No stored passport, or the journey lookup yielded nothing
                continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
            }
        }
}
