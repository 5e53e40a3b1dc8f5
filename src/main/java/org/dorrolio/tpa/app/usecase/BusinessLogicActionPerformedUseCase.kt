/*
 * Marks each share-credential record found for a booking reference, journey and action as SHARED.
 * The records are read from the repository, copied with the new status and written back. The
 * result of the write becomes the use case's result.
 */
package org.dorrolio.tpa.app.usecase

import kotlin.coroutines.resume
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialInfoParams
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.models.ShareStatus
import org.koin.core.component.inject

class BusinessLogicActionPerformedUseCase : BaseUseCase {

    private val shareCredentialInfoRepository: ShareCredentialsRepository by inject()

    /**
     * A null journeyId goes into ShareCredentialInfoParams as is. A failed read is handed to
     * onFailurePass with the continuation, so the write runs only on the success branch.
     */
    suspend fun updateActionStatus(
        journeyId: String?,
        actionId: String,
        bookingReference: String
    ): Either<RuntimeFailure, Unit> = createContextualSuspend { coroutineScope, continuation ->
        shareCredentialInfoRepository.get(
            ShareCredentialInfoParams(bookingReference, journeyId, actionId)
        ).onFailurePass(continuation).onSuccessLaunch(coroutineScope) { it ->
            val shareCredentialInfoUpdated =
                it.map { item -> item.copy(shareStatus = ShareStatus.SHARED) }
            // Resuming with the result of set ends the suspended call. The items from the read are
            // left unchanged, because copy builds new ones.
            continuation.resume(
                shareCredentialInfoRepository.set(shareCredentialInfoUpdated)
            )
        }
    }
}
