/*
 * Turns a transaction status API response into a TransactionStatus for a waiting continuation. A
 * Success is mapped through the repository from its status field and resumes the continuation
 * immediately. A Failure ignores the response details and resumes with the repository's failure
 * status instead. The transactionId field is stored but not read here.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.services.image.transactionstatus.model.TransactionStatusResponse
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus

internal class TransactionStatusResponseHandler(
    private val continuation: CancellableContinuation<TransactionStatus>,
    private val scope: CoroutineScope,
    private val repository: ProfilePictureRepositoryImpl,
    private val transactionId: String
) {
    operator fun invoke(it: ApiResponse<TransactionStatusResponse>) {

        when (it) {
            is ApiResponse.Success -> {
                continuation.resume(
                    repository.getTransactionStatusFromRemoteTransactionResponse(
                        it.value.status
                    )
                )
            }
            is ApiResponse.Failure -> {
                // A new coroutine is launched in the scope because invoke is not a suspend
                // function.
                scope.launch {
                    val errorStatus = repository.getTransactionStatusForFailure()
                    continuation.resume(errorStatus)
                }
            }
            else -> {}
        }

    }
}
