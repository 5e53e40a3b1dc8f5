/*
 * Works out the profile picture TransactionStatus and delivers it through the caller's
 * continuation. Without an active account it yields NO_TRANSACTION. With a stored transaction id
 * it queries the SDK and leaves resuming to TransactionStatusResponseHandler. With no id it
 * reports BOTH_MATCHED if a profile image can be read, and NO_TRANSACTION otherwise.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.getTransactionStatus
import org.dorrolio.contactless.services.image.transactionstatus.request.TransactionStatusRequest
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus

internal class TransactionStatusLaunch(
    private val impl: ProfilePictureRepositoryImpl
) {
    suspend operator fun invoke(
        coroutineScope: CoroutineScope,
        continuation: CancellableContinuation<TransactionStatus>
    ) {
        val activeAccount = impl.getActiveAccount()
        activeAccount.onFailureLaunch(coroutineScope) {
            continuation.resumeWith(Result.success(TransactionStatus.NO_TRANSACTION))
        }.onSuccessLaunch(coroutineScope) {
            val transactionId = impl.getProfileImageTransactionId()
            if (transactionId != null) {
                // On this path the continuation is not resumed here; the handler receives the
                // scope, the repository and the id so that it can resume it when the SDK responds.
                IataSdk.instance.getTransactionStatus(
                    TransactionStatusRequest(transactionId),
                    TransactionStatusResponseHandler(continuation, this, impl, transactionId)::invoke
                )
            } else {
                // With no pending transaction, only whether a local profile image can be read
                // decides the status.
                impl.getProfileImage().onFailure {
                    continuation.resumeWith(Result.success(TransactionStatus.NO_TRANSACTION))
                }.onSuccess {
                    continuation.resumeWith(Result.success(TransactionStatus.BOTH_MATCHED))
                }
            }
        }
    }
}
