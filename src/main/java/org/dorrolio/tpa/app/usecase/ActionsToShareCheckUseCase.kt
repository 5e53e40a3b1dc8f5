/*
 * Turns share-credential records from ShareCredentialsRepository into results for callers.
 * getActionsForOkToTravel keeps the records that are still open for sharing and maps them to
 * navigation arguments. checkActionShared reports whether one looked-up record is already shared.
 * Both methods run inside createContextualSuspend and end by resuming its continuation: repository
 * failures go on through onFailurePass, and successes are wrapped in Either.Success.
 */
package org.dorrolio.tpa.app.usecase

import kotlin.coroutines.resume
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialInfoParams
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.models.ShareStatus
import org.dorrolio.tpa.core.usecase.isPast24Hours
import org.koin.core.component.inject

class ActionsToShareCheckUseCase : BaseUseCase {

    private val shareCredentialsRepository: ShareCredentialsRepository by inject()

    /**
     * Queries the repository with ShareCredentialInfoParams built from its defaults, not from any
     * caller values.
     */
    suspend fun getActionsForOkToTravel(): Either<RuntimeFailure, List<ShareCredentialsNavArg>> {
        return createContextualSuspend() { _, continuation ->
            shareCredentialsRepository.get(ShareCredentialInfoParams()).onFailurePass(continuation).onSuccess {
                it.filter {
                    val date = it.departureDate ?: ""
                    // A record is kept only when its departure date does not pass the
                    // isPast24Hours check and its status is not yet SHARED. A missing departure
                    // date is checked as an empty string.
                    !date.isPast24Hours() && it.shareStatus != ShareStatus.SHARED
                }.map {
                    ShareCredentialsNavArg(
                        it.displayText,
                        it.privacyUrl,
                        it.shortInviteUrl,
                        it.actionId,
                        it.journeyId,
                        it.bookingReference,
                        it.credentialId
                    )
                }.also { list ->
                    continuation.resume(Either.Success(list))
                }
            }
        }
    }

    suspend fun checkActionShared(
        journeyId: String?,
        bookingRef: String?,
        actionId: String?
    ): Either<RuntimeFailure, Boolean> {
        return createContextualSuspend() { _, continuation ->
            shareCredentialsRepository.get(ShareCredentialInfoParams(bookingRef, journeyId, actionId))
                .onFailurePass(continuation).onSuccess { shareCredentialInfoList ->
                    shareCredentialInfoList.first().shareStatus.let {
                        // Only the first returned record decides the answer, and an empty list
                        // makes first() throw instead of resuming.
                        it == ShareStatus.SHARED
                    }.also { shared ->
                        continuation.resume(Either.Success(shared))
                    }
                }
        }
    }

}
