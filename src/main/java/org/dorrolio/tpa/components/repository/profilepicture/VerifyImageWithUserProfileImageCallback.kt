/*
 * Turns the verification API response into the waiting continuation's result: a failure is logged
 * and resumes with false, while a success resumes with the photo match value from the response.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.services.image.verifyprofilepassport.model.ProfileImageTransactionResponse
import timber.log.Timber

/**
 * Resumes the continuation with the photo match result of the verification response, or false on failure.
 */
internal class VerifyImageWithUserProfileImageCallback constructor(
    private val continuation: Continuation<Boolean?>
) : (ApiResponse<ProfileImageTransactionResponse>) -> Unit {
    override fun invoke(response: ApiResponse<ProfileImageTransactionResponse>) {
        when (response) {
            is ApiResponse.Failure -> {
                // Logging the error keeps its cause visible, because the caller only receives
                // false.
                Timber.e("ApiResponse.Error ${response.error}")
                continuation.resume(false)
            }
            is ApiResponse.Success -> {
                // The photo match value from the response becomes the result as it is, with no
                // mapping or default applied.
                val result = response.value.photoMatch
                continuation.resume(result)
            }
        }

    }
}
