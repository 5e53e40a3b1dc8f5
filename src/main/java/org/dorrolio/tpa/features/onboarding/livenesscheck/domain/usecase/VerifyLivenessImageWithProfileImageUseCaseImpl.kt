/*
 * Compares the liveness capture with the profile picture by passing the base64 image to an
 * injected repository and returning its boolean unchanged.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase

import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.koin.core.component.inject

class VerifyLivenessImageWithProfileImageUseCaseImpl : VerifyLivenessImageWithProfileImageUseCase {

    /**
     * Koin resolves this lazily on first access.
     */
    private val profilePictureRepository: ProfilePictureRepository by inject()

    override suspend fun verifyImages(lookingStraightImageBase64: String): Boolean {
        return profilePictureRepository.verifyProfileImageMatchesWithLivenessImage(lookingStraightImageBase64)
    }
}
