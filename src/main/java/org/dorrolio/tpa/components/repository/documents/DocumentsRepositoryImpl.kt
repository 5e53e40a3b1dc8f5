/*
 * Stores and reads the passport record of the signed-in account. When a passport is stored, the
 * photo goes Base64-encoded into encrypted file storage under a name taken from the credentials
 * issued date. The rest of the passport data is then encrypted through biometric encryption, and
 * the DAO saves it beside plain name, date, nationality and number fields. The read methods find
 * the record by the active account's username and resume their continuation with the record, a
 * formatted full name or a failure. Photo reads decode the stored file and fall back to an empty
 * array.
 */
package org.dorrolio.tpa.components.repository.documents

import kotlin.coroutines.resume

import org.dorrolio.tpa.components.crypto.CipherTextWrapper
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.IataTravelPassEncryptedStorage
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.BaseRepository
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.account.BiometricEncryption
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.extensions.capitalizeWords
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

internal class DocumentsRepositoryImpl : BaseRepository(), DocumentsRepository {

    private val loginHandler: LoginHandler by inject()
    private val biometricEncryption: BiometricEncryption by inject()
    private val iataTravelPassEncryptionStorage: IataTravelPassEncryptedStorage by inject()
    private val base64Standard: Base64Standard = Base64Standard()
    private val documentsDao: DocumentsDao by inject()

    override suspend fun storePassportInformation(
        firstName: String,
        lastName: String,
        passportInformation: PassportInformation
    ): Boolean =
        createContextualSuspend { _, continuation ->
            val username = loginHandler.getActiveAccount() ?: run {
                // Without an active account nothing is stored and the caller gets false; the
                // labelled return leaves the block so the continuation is not resumed a second
                // time.
                continuation.resume(false)
                return@createContextualSuspend
            }
            // Save time in milliseconds, kept in the record beside the encrypted data.
            val timestamp = System.currentTimeMillis()

            // These four fields are copied into the record in plain form, so they can be read
            // without biometric decryption.
            val dateOfBirth = passportInformation.personalInformation.dateOfBirth
            val dateOfExpiry = passportInformation.personalInformation.dateOfExpiry
            val nationality = passportInformation.personalInformation.issuingState
            val passportNumber = passportInformation.personalInformation.documentNumber

            val encryptedPassportInformation =
                encryptPassportInformationWithBiometrics(passportInformation) ?: run {
                    // The photo file could not be written, so no record is saved and the caller
                    // gets false.
                    continuation.resume(false)
                    return@createContextualSuspend
                }

            val encryptedPassportRecord = EncryptedPassport(
                username,
                firstName,
                lastName,
                timestamp,
                dateOfBirth,
                dateOfExpiry,
                nationality,
                passportNumber,
                encryptedPassportInformation
            )

            // Reached only after the photo was written and the passport data was encrypted, so a
            // saved record always follows a written photo file.
            documentsDao.saveEncryptedPassport(encryptedPassportRecord)

            continuation.resume(true)
        }

    /**
     * Returns null as soon as the photo cannot be saved, and in that case it never calls
     * encryptObject.
     */
    private suspend fun encryptPassportInformationWithBiometrics(passportInformation: PassportInformation): CipherTextWrapper? {

        // A passport without an image is still written, as an empty byte array.
        val passportPhoto = passportInformation.passportImage ?: ByteArray(0)
        // The file name is the credentials issued date as a string, so getPassportPhoto and
        // deletePassportPhoto must be given that same string to reach the file.
        if (!savePassportPhotoLocally(
                passportPhoto,
                passportInformation.credentialsIssuedDate.toString()
            )
        ) return null

        // The photo is kept in file storage, so it is left out of the encrypted object
        return biometricEncryption.encryptObject(
            PassportInformation::class.java,
            passportInformation.copy(passportImage = null)
        )
    }

    override suspend fun savePassportPhotoLocally(byteArray: ByteArray, fileName: String): Boolean {
        // The bytes are stored as Base64 text, and getPassportPhoto decodes them when it reads the
        // file back.
        return iataTravelPassEncryptionStorage.saveFile(base64Standard.encode(byteArray), fileName)
    }

    override suspend fun getPassportPhoto(
        fileName: String
    ): ByteArray {
        // A missing file or a file without data gives an empty array instead of a failure.
        return iataTravelPassEncryptionStorage.getFile(fileName)?.data?.let {
            Base64Standard().decode(it, 2).toByteArray()
        } ?: ByteArray(0)
    }

    override suspend fun deletePassportPhoto(fileName: String): Boolean =
        iataTravelPassEncryptionStorage.removeFile(fileName)

    /**
     * A failed account lookup is passed straight to the continuation by onFailurePass, and the DAO
     * is queried only on success.
     */
    override suspend fun getEncryptedPassportInformation(): Either<RuntimeFailure, EncryptedPassport> =
        createContextualSuspend { scope, cancellableContinuation ->
            getActiveAccount().onFailurePass(cancellableContinuation).onSuccessLaunch(scope) { username ->

                val encryptedPassportInformation =
                    documentsDao.getEncryptedPassport(username) ?: run {
                        // Resumes with the no-entry error and leaves the lambda, so success is
                        // never resumed as well.
                        cancellableContinuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                        return@onSuccessLaunch
                    }

                cancellableContinuation.resume(Either.Success(encryptedPassportInformation))
            }
        }

    override suspend fun getFullNameFromPassport(): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, cancellableContinuation ->
            getActiveAccount().onFailurePass(cancellableContinuation).onSuccessLaunch(scope) { username ->

                val encryptedPassport =
                    documentsDao.getEncryptedPassport(username) ?: run {
                        cancellableContinuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
                        return@onSuccessLaunch
                    }

                // Both parts are lowercased before capitalizeWords, so the result does not depend
                // on how the stored names were cased, for example all capitals from a passport.
                val fullName = "${encryptedPassport.firstName.lowercase()} ${encryptedPassport.lastName.lowercase()}"
                cancellableContinuation.resume(Either.Success(fullName.capitalizeWords()))
            }
        }
}
