/*
 * Bridges a callback-based profile-hash request into a suspending caller. The encoded image is
 * sent to the SDK, and the caller's continuation resumes with true after the returned value is
 * stored through the repository, or with false when the SDK reports a Failure.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getUserProfileHash
import org.dorrolio.contactless.services.image.profileimagehash.request.ProfileImageHashRequest

class CreateATransactionOnTheApiCoroutine(
    private val impl: ProfilePictureRepositoryImpl,
    private val encodeImage: String,
) {
    fun run(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Boolean>,
    ) {
        IataSdk.instance.getUserProfileHash(
            ProfileImageHashRequest(
                userImage = encodeImage,
            ),
        ) { result ->
            if (result is ApiResponse.Success) {
                // The value is stored in a coroutine launched on the given scope, so the caller
                // resumes only after storeTransactionIdLocal has finished.
                scope.launch {
                    impl.storeTransactionIdLocal(result.value)
                    continuation.resume(true)
                }
            } else if (result is ApiResponse.Failure) {
                continuation.resume(false)
            }
        }
    }
}
