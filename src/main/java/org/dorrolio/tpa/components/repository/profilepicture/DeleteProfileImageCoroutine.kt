/*
 * Clears the active account's profile image. It resolves the active account id, looks up the
 * account details, removes the stored file keyed by the user id and deletes the transaction row
 * keyed by the account id. The continuation resumes with Unit on each of these paths, so callers
 * learn that the run finished, not that anything was deleted.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccessLaunch

class DeleteProfileImageCoroutine(
    private val impl: ProfilePictureRepositoryImpl,
) {
    fun run(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Unit>,
    ) {
        impl.activeAccount.onFailure {
            continuation.resume(Unit)
        }.onSuccessLaunch(scope) { lastLoggedInActiveAccountId ->
            val accountDetails =
                impl.accountDao.getAccountDetails(lastLoggedInActiveAccountId)
            // When no details exist, the run ends here without touching either the stored file or
            // the transaction row.
            if (accountDetails == null) {
                continuation.resume(Unit)
                return@onSuccessLaunch
            }
            impl.iataTravelPassEncryptionStorage.removeFile(accountDetails.userId)
            impl.profileImageTransactionDao.deleteTransaction(lastLoggedInActiveAccountId)
            continuation.resume(Unit)
        }
    }
}
