/*
 * Starts a profile image match by loading the compressed profile image from the repository. A
 * failed load resumes the continuation with false through the failure callback; a successful load
 * launches a coroutine in the given scope that runs the success handler with the loaded picture.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ImageType
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccessLaunch

internal class ProfileImageMatchVerifier(
    private val impl: ProfilePictureRepositoryImpl,
    private val imageBase64: String,
    private val imageType: ImageType
) {
    suspend operator fun invoke(scope: CoroutineScope, continuation: CancellableContinuation<Boolean>) {
        impl.getProfileCompressedImageBase64()
            .onFailure(ProfileImageMatchFailureCallback(continuation))
            .onSuccessLaunch(scope) { profilePicture ->
                ProfileImageMatchSuccessHandler(impl, imageBase64, imageType, continuation)(profilePicture)
            }
    }
}
