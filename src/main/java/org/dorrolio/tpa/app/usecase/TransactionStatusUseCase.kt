/*
 * Passes the profile picture transaction status through from the repository and deletes the stored
 * profile image transaction id, keeping no state of its own; both calls suspend.
 */
package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.koin.core.component.inject

class TransactionStatusUseCase : BaseUseCase {

    private val profilePictureRepository: ProfilePictureRepository by inject()

    suspend fun getTransactionStatus(): TransactionStatus {
        return profilePictureRepository.getTransactionStatus()
    }

    suspend fun deleteTransaction() {
        profilePictureRepository.deleteProfileImageTransactionId()
    }
}
