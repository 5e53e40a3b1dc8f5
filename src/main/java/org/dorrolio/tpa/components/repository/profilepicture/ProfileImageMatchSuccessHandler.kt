/*
 * Receives the loaded profile picture, fetches a profile-image transaction id from the repository,
 * and, when one exists, hands the picture, the stored image, its type and the continuation to the
 * repository's verification call.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ImageType

internal class ProfileImageMatchSuccessHandler(
    private val impl: ProfilePictureRepositoryImpl,
    private val imageBase64: String,
    private val imageType: ImageType,
    private val continuation: CancellableContinuation<Boolean>
) {
    suspend operator fun invoke(profilePicture: String) {
        val transactionId = impl.getProfileImageTransactionId()
        // Without a transaction id no verification can run, so the match ends as false and the
        // method returns before calling the repository.
        if (transactionId == null) {
            continuation.resume(false)
            return
        }

        // The result is delivered through the continuation
        impl.verifyImageWithUserProfileImage(
            profilePicture,
            imageBase64,
            transactionId,
            imageType,
            continuation
        )


    }
}
