/*
 * Checks a passport photo against the stored profile image by encoding the raw bytes and returning
 * the injected repository's Boolean answer.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

internal class PassportVerificationUseCase : BaseUseCase {

    private val pictureRepository: ProfilePictureRepository by inject()

    suspend fun verifyPassportImage(passportImage: ByteArray): Boolean {
        // The repository takes the photo as an encoded string, not as bytes.
        val passportPhoto = Base64Standard().encode(passportImage)
        return pictureRepository.verifyProfileImageMatchesWithPassportImage(passportPhoto)
    }

}
