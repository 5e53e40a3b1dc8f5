/*
 * Produces a Base64 string result for the caller's continuation by first loading the profile image
 * from the repository. A failed load goes to onFailurePass with the continuation, while a
 * successful image is handed, inside the given scope, to a ProfileCompressedImageBase64Coroutine
 * built from this repository and continuation.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class CompressedImageBase64Coroutine(
    private val repository: ProfilePictureRepositoryImpl
) {
    /**
     * Nothing is returned here; the result reaches the caller only through the continuation handed
     * down the chain.
     */
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
    ) {

        repository
            .getProfileImage()
            .onFailurePass(
                continuation = continuation
            )
            .onSuccessLaunch(scope) { ProfileCompressedImageBase64Coroutine(repository, continuation).run(it) }
    }
}
