/*
 * Resumes a TransactionStatus continuation with whatever getTransactionStatusForFailure returns.
 * The failure argument is never read, so the status does not depend on which failure arrived.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class TransactionStatusFailureCoroutine(
    private val repository: ProfilePictureRepositoryImpl,
    private val continuation: CancellableContinuation<TransactionStatus>
) {
    suspend operator fun invoke(failure: RuntimeFailure) {
        val errorStatus = repository.getTransactionStatusForFailure()
        continuation.resume(errorStatus)
    }
}
