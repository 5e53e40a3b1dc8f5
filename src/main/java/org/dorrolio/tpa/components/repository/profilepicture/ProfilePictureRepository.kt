/*
 * Declares suspend operations to save, read and delete a profile image and its transaction id,
 * report transaction status, and compare a Base64 image with passport or liveness images.
 */
package org.dorrolio.tpa.components.repository.profilepicture

import java.io.File

import org.dorrolio.tpa.components.crypto.encryptedfilestorage.DecryptedFile
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.dorrolio.tpa.core.models.RuntimeFailure

internal interface ProfilePictureRepository {
    suspend fun getTransactionStatus(): TransactionStatus
    /**
     * Takes a plain File and reports the outcome only as a Boolean.
     */
    suspend fun saveProfileImage(fileToWrite: File): Boolean
    /**
     * Returns a DecryptedFile, with RuntimeFailure as the other Either type.
     */
    suspend fun getProfileImage(): Either<RuntimeFailure, DecryptedFile>
    /**
     * The nullable result allows for no stored id.
     */
    suspend fun getProfileImageTransactionId(): String?
    suspend fun deleteProfileImage()
    suspend fun deleteProfileImageTransactionId()
    suspend fun verifyProfileImageMatchesWithPassportImage(imageBase64: String): Boolean
    suspend fun verifyProfileImageMatchesWithLivenessImage(imageBase64: String): Boolean
    suspend fun getProfileCompressedImageBase64(): Either<RuntimeFailure, String>
}
