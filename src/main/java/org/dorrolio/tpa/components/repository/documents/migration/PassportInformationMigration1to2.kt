/*
 * Moves a passport image out of the encrypted passport record and into encrypted file storage.
 * isNeeded picks models that still hold an image. migrate Base64-encodes the image and saves it
 * under the credentials issued date. It then encrypts the image-free copy with BiometricEncryption
 * and stores it over the injected EncryptedPassport record. The storage, DAO and encryption
 * dependencies come from Koin injection.
 */
package org.dorrolio.tpa.components.repository.documents.migration

import org.dorrolio.tpa.components.crypto.encryptedfilestorage.IataTravelPassEncryptedStorage
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.account.BiometricEncryption
import org.dorrolio.tpa.components.repository.base.DynamicMigration
import org.dorrolio.tpa.components.repository.documents.PassportInformation
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

class PassportInformationMigration1to2(
    private val encryptedPassport: EncryptedPassport
) : DynamicMigration<PassportInformation> {

    private val iataTravelPassEncryptionStorage: IataTravelPassEncryptedStorage by inject()
    private val documentsDao: DocumentsDao by inject()
    private val biometricEncryption: BiometricEncryption by inject()
    private val base64Standard = Base64Standard()

    /**
     * After a successful migrate the returned model has no image, so this check then returns
     * false.
     */
    override fun isNeeded(model: PassportInformation): Boolean {
        return model.passportImage != null
    }

    // Moves the passport image to encrypted file storage and re-saves the passport without it
    override suspend fun migrate(model: PassportInformation): PassportInformation {
        // If saving the file fails, the model is returned unchanged and nothing is written to the
        // DAO, so the migration stays needed.
        if (!saveFileLocally(model.passportImage ?: byteArrayOf(), model.credentialsIssuedDate.toString())) {
            return model
        }

        val newModel = model.copy(
            passportImage = null
        )
        val cipherTextWrapper =
            biometricEncryption.encryptObject(
                PassportInformation::class.java,
                newModel
            )
        // Only encryptedData is replaced; every other field of the passed-in record is kept.
        documentsDao.saveEncryptedPassport(encryptedPassport = encryptedPassport.copy(encryptedData = cipherTextWrapper))
        return newModel
    }


    private suspend fun saveFileLocally(byteArray: ByteArray, fileName: String): Boolean =
        iataTravelPassEncryptionStorage.saveFile(
            base64Standard.encode(byteArray),
            fileName
        )
}
