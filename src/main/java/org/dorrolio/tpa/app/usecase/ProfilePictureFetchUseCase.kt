/*
 * Fetches the profile picture on the caller's coroutine scope, asking the repository for the
 * transaction status first and downloading the image only for the two matched statuses. Every
 * outcome reaches the caller through the callback, with null for an unmatched status or a failed
 * fetch.
 */
package org.dorrolio.tpa.app.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.koin.core.component.inject

class ProfilePictureFetchUseCase(
    private val coroutineScope: CoroutineScope
) : BaseUseCase {

    /**
     * Resolved lazily through Koin on first access, so a missing binding fails only when a picture
     * is first requested.
     */
    private val pictureRepository: ProfilePictureRepository by inject()

    fun getProfilePicture(
        profileImageCallback: (ByteArray?) -> Unit
    ) {
        // Returns at once; the callback runs later inside this scope and is never invoked if the
        // scope is cancelled first.
        coroutineScope.launch {
            val status = getTransactionStatus()

            // The picture is only fetched once the transaction has been matched
            when (status) {
                TransactionStatus.BOTH_MATCHED, TransactionStatus.LIVENESS_MATCHED -> {
                    getProfilePictureImpl(profileImageCallback)
                }
                else -> profileImageCallback(null)
            }
        }
    }

    private suspend fun getTransactionStatus(): TransactionStatus = pictureRepository.getTransactionStatus()

    /**
     * Skips the status check, so callers invoking it directly get the image regardless of
     * matching.
     */
    suspend fun getProfilePictureImpl(
        profileImageCallback: (ByteArray?) -> Unit
    ) {
        pictureRepository.getProfileImage()
            .onFailure { profileImageCallback(null) }
            .onSuccess { profileImageCallback(it.data) }
    }
}
