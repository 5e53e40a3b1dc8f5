/*
 * Loads the current account's stored profile picture and delivers it to a continuation as a
 * DecryptedFile. Account details are fetched first, and a failure there goes to onFailurePass. On
 * success, inside the scope, the file named by the account's userId is read from encrypted
 * storage, and its Base64 text is decoded into bytes alongside its createdAt time.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import android.util.Base64
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.DecryptedFile
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class ProfileImageCoroutine(private val repository: ProfilePictureRepositoryImpl) {

    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, DecryptedFile>>
    ) {

        repository.accountDetailsRepository.get()
            .onFailurePass(continuation)
            .onSuccessLaunch(scope) { accountDetails ->
                val decryptedFile = repository
                    .iataTravelPassEncryptionStorage
                    .getFile(fileName = accountDetails.userId)
                    ?.run {
                        DecryptedFile(
                            createdAt,
                            repository.base64Standard.decode(data, Base64.NO_WRAP).toByteArray()
                        )
                    }
                // When no file is stored, the ?.run chain yields null, which is reported as a
                // not-found failure instead of throwing.
                if (decryptedFile != null) {
                    continuation.resume(Either.Success(decryptedFile))
                } else {
                    continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                }
            }
    }
}
