/*
 * Callback that ignores the failure it is given and resumes the waiting coroutine with
 * NO_TRANSACTION as a normal result.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class OnFailureNoTransaction(
    private val continuation: CancellableContinuation<TransactionStatus>
) : (RuntimeFailure) -> Unit {
    override fun invoke(it: RuntimeFailure) {
        // The failure is turned into a success value, so the awaiting caller gets a status rather
        // than an exception.
        continuation.resumeWith(Result.success(TransactionStatus.NO_TRANSACTION))
    }
}
