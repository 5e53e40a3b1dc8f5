/*
 * Saves a new profile image: it loads account details, then compresses and Base64-encodes the
 * image and registers it through createATransactionOnTheApi. After that it stores the file locally
 * and reports the outcome to the caller's Boolean continuation.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import java.io.File

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccessLaunch

internal class SaveProfileImageLaunch(
    private val impl: ProfilePictureRepositoryImpl,
    private val fileToWrite: File
) {
    suspend operator fun invoke(
        coroutineScope: CoroutineScope,
        saveProfileImageContinuation: CancellableContinuation<Boolean>
    ) {
        impl
            .accountDetailsRepository
            .get()
            .onSuccessLaunch(coroutineScope) {
                val base64 = impl.base64Standard.encode(
                    impl.imageUseCase.getCompressedImageByteArray(fileToWrite)
                )
                // If the API step returns false, nothing is saved locally and the source file is
                // kept.
                if (!impl.createATransactionOnTheApi(base64)) {
                    saveProfileImageContinuation.resumeWith(Result.success(false))
                } else {
                    val result = impl.saveFileLocally(
                        fileToWrite = fileToWrite,
                        accountDetails = it
                    )
                    saveProfileImageContinuation.resumeWith(Result.success(result))
                    // The source file is deleted only after the continuation is resumed, and only
                    // on the branch where the API transaction succeeded; the result of the delete
                    // is ignored.
                    fileToWrite.delete()
                }
            }
            .onFailure {
                // A failed account lookup yields false rather than an exception.
                saveProfileImageContinuation.resumeWith(Result.success(false))
            }
    }
}
