package org.dorrolio.tpa.components.crypto.encryptedfilestorage

import android.content.Context
import androidx.security.crypto.EncryptedFile
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.dorrolio.tpa.components.crypto.MasterKeyAlias
import org.dorrolio.tpa.core.additions.createContextualSuspend

/**
 * Reads and writes share one key alias and scheme; a file written under another alias or scheme
 * cannot be decrypted by readFile.
 */
class IataTravelPassEncryptionImpl(
    private val applicationContext: Context,
    private val masterKeyAlias: MasterKeyAlias
) : IataTravelPassEncryption {

    /**
     * Decrypts [file] and returns its content together with its last modification time.
     * Failures while opening or reading the file are delivered as an exception.
     */
    @Throws(GeneralSecurityException::class, IOException::class)
    override suspend fun readFile(file: File): DecryptedFile = createContextualSuspend { _, continuation ->
        val encryptedFile = EncryptedFile.Builder(
            file,
            applicationContext,
            masterKeyAlias.value,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        try {
            encryptedFile.openFileInput().use {
                continuation.resume(DecryptedFile(file.lastModified(), it.readBytes()))
            }
        } catch (e: Exception) {
            // A wrong key or altered ciphertext fails while reading, so it arrives here as an
            // exception rather than as a result.
            continuation.resumeWithException(e)
        }
    }

    /**
     * This write function replaces any file already at [destinationOfEncryptedFile],
     * restoring it if writing fails, and deletes [fileToWrite] afterwards
     */
    override suspend fun writeFile(fileToWrite: File, destinationOfEncryptedFile: File): Boolean =
        createContextualSuspend { _, continuation ->
            val previousEncryptedFile = File(destinationOfEncryptedFile.path + ".previous")
            if (destinationOfEncryptedFile.exists()) {
                // EncryptedFile refuses to open output over an existing file, so the old copy is
                // moved aside first and put back if writing fails.
                destinationOfEncryptedFile.renameTo(previousEncryptedFile)
            }

            try {
                val encryptedFile = EncryptedFile.Builder(
                    destinationOfEncryptedFile,
                    applicationContext,
                    masterKeyAlias.value,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                ).build()

                // The whole plaintext is held in memory before encryption.
                val fileToWriteReader = fileToWrite.readBytes()
                val encryptedWriter = encryptedFile.openFileOutput()
                encryptedWriter.use {
                    it.write(fileToWriteReader)
                    it.flush()
                }
            } catch (e: Exception) {
                if (previousEncryptedFile.exists()) {
                    previousEncryptedFile.renameTo(destinationOfEncryptedFile)
                }
                throw e
            }
            previousEncryptedFile.delete()

            // The result tells only whether the plaintext source was deleted; the encrypted file
            // is already written even when this is false.
            continuation.resume(fileToWrite.delete())
        }
}
