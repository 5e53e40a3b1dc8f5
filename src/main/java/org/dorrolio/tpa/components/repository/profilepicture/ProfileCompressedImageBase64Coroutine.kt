/*
 * Turns a decrypted profile image into a compressed Base64 string and passes it to a suspended
 * caller through the continuation held in the constructor.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.DecryptedFile
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

class ProfileCompressedImageBase64Coroutine(
    private val impl: ProfilePictureRepositoryImpl,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
) {
    suspend fun run(
        it: DecryptedFile,
    ) {
        val compressedByteArray =
            impl.imageUseCase.getCompressedImageByteArray(
                imageByteArray = it.data,
            )
        // Only a Success is produced here. Compression and encoding both finish before resume, so
        // the caller always receives the complete string.
        continuation.resume(
            Either.Success(
                data =
                    impl.base64Standard.encode(
                        input = compressedByteArray,
                    ),
            ),
        )
    }
}
