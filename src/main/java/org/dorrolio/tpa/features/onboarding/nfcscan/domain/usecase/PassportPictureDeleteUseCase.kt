/*
 * Deletes the stored profile image by delegating to a ProfilePictureRepository that Koin injects
 * lazily.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.koin.core.component.inject

internal class PassportPictureDeleteUseCase : BaseUseCase {

    private val passportPictureRepository: ProfilePictureRepository by inject()

    /**
     * Suspends until the repository call returns.
     */
    suspend fun deleteProfilePicture() {
        passportPictureRepository.deleteProfileImage()
    }

}
