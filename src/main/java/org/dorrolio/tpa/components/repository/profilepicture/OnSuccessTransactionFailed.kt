/*
 * Callback that resumes the waiting coroutine with TRANSACTION_FAILED when a decrypted file is
 * delivered, ignoring the file's content.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.DecryptedFile
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus

internal class OnSuccessTransactionFailed(
    private val continuation: CancellableContinuation<TransactionStatus>
) : (DecryptedFile) -> Unit {
    override fun invoke(it: DecryptedFile) {
        // The file argument is unused; only its arrival decides the status.
        continuation.resumeWith(Result.success(TransactionStatus.TRANSACTION_FAILED))
    }
}
