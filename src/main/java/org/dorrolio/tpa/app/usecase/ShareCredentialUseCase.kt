/*
 * Shares a credential in three steps: it fetches link data from the invite's short URL, accepts a
 * proof request built from that data and the credential id, then marks the action through
 * updateActionStatus. Each method runs inside createContextualSuspend, which supplies a scope and
 * a continuation that is resumed with the outcome. A failure at any step goes to onFailurePass
 * instead of starting the next step.
 */
package org.dorrolio.tpa.app.usecase

import kotlin.coroutines.resume
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.normelia.proofrequests.ProofRequestParams
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlData
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class ShareCredentialUseCase : BaseUseCase {
    private val dataFetchUseCase: DataFetchUseCase by inject()
    private val updateActionPerformedUseCase: BusinessLogicActionPerformedUseCase by inject()
    internal val proofRequestAcceptanceUseCase: ProofRequestAcceptanceUseCase by inject()

    /**
     * The steps are nested, so each starts only after the previous one succeeds. The caller gets
     * the Either from the last step.
     */
    suspend fun shareCredential(
        credential: ShareCredentialsNavArg,
    ): Either<out RuntimeFailure, Unit> = createContextualSuspend { scope, continuation ->
        getDataFromUrl(credential.shortInviteUrl).onFailurePass(continuation)
            .onSuccessLaunch(scope) { data ->
                proofRequestAcceptanceUseCase.acceptProofRequest(
                    proofRequestParams = ProofRequestParams(
                        data,
                        credential.credentialId
                    )
                ).onFailurePass(continuation).onSuccessLaunch(scope) {
                    // Resumes with the update's own Either, so a failed status update still
                    // reaches the caller even though the proof request was already accepted.
                    continuation.resume(
                        updateTheActionToSharedInLocalDb(
                            journeyId = credential.journeyId,
                            actionId = credential.actionId,
                            bookingReference = credential.bookingReference,
                        )
                    )
                }
            }
    }

    /**
     * Re-wraps the fetched details in Either.Success so shareCredential can read them as
     * QrCodeUrlData.
     */
    suspend fun getDataFromUrl(url: String): Either<out RuntimeFailure, QrCodeUrlData> =
        createContextualSuspend { _, continuation ->
            dataFetchUseCase.getDataFromUrl(url).onFailurePass(continuation).onSuccess { outDetails ->
                continuation.resume(Either.Success(outDetails))
            }
        }

    suspend fun updateTheActionToSharedInLocalDb(
        journeyId: String?,
        actionId: String?,
        bookingReference: String?
    ): Either<out RuntimeFailure, Unit> = createContextualSuspend { _, continuation ->
        if (actionId == null || bookingReference == null)
            // Both ids are required, but journeyId may be null and is passed on as is. If either
            // id is missing, this returns a bad-request failure and never calls
            // updateActionStatus.
            continuation.resume(RepoErrorConstants.badRequestError(Exception()))
        else continuation.resume(
            updateActionPerformedUseCase.updateActionStatus(
                journeyId = journeyId,
                actionId = actionId,
                bookingReference = bookingReference
            )
        )
    }
}
