/*
 * Suspending contract for passport data: storing it with the holder's name, reading it back in
 * encrypted form or as a full name, and saving, loading or deleting photo bytes by file name.
 */
package org.dorrolio.tpa.components.repository.documents

import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface DocumentsRepository {

    /**
     * Reports success as a Boolean rather than an Either.
     */
    suspend fun storePassportInformation(
        firstName: String,
        lastName: String,
        passportInformation: PassportInformation
    ): Boolean

    suspend fun getEncryptedPassportInformation(): Either<RuntimeFailure, EncryptedPassport>

    suspend fun getFullNameFromPassport(): Either<RuntimeFailure, String>

    suspend fun savePassportPhotoLocally(byteArray: ByteArray, fileName: String): Boolean

    suspend fun getPassportPhoto(fileName: String): ByteArray

    suspend fun deletePassportPhoto(fileName: String): Boolean

}
