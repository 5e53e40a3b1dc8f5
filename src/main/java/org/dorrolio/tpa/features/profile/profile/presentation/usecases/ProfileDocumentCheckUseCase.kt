/*
 * Checks for a stored profile picture and stored encrypted passport information through two
 * repositories that Koin injects. Both calls suspend, so callers need a coroutine.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.usecases

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.koin.core.component.inject

class ProfileDocumentCheckUseCase : BaseUseCase {

    /**
     * Resolved lazily on first access.
     */
    private val documentsRepo by inject<DocumentsRepository>()
    private val profilePictureRepo by inject<ProfilePictureRepository>()

    /**
     * Returns the repository's result unchanged, so the caller decides what counts as present.
     */
    suspend fun hasSelfie() = profilePictureRepo.getProfileImage()
    suspend fun hasPassport() = documentsRepo.getEncryptedPassportInformation()
}
