/*
 * Keeps text under the app's files directory in encrypted form and hands the encrypting and
 * decrypting to an IataTravelPassEncryption. Saving writes the plain text to a same-named file in
 * a temp folder, has the encryption turn it into the file under the encrypted folder, then deletes
 * the temp copy. Reading and removal look only in the encrypted folder, by file name. getFile and
 * saveFile log failures and resume with null or false instead of rethrowing.
 */
package org.dorrolio.tpa.components.crypto.encryptedfilestorage

import android.content.Context
import java.io.File
import java.io.FileWriter
import kotlin.coroutines.resume
import org.dorrolio.tpa.core.additions.createContextualSuspend
import timber.log.Timber

class IataTravelPassEncryptedStorageImpl(
    private val iataTravelPassEncryption: IataTravelPassEncryption,
    applicationContext: Context,
) : IataTravelPassEncryptedStorage {

    /**
     * The folder is created, with any missing parents, on first access, and later calls reuse the
     * same File.
     */
    private val encryptedFolderDestination by lazy {
        File(applicationContext.filesDir, ENCRYPTED_FOLDER_DESTINATION_NAME).apply { mkdirs() }
    }

    private val encryptedTempFolderDestination by lazy {
        File(applicationContext.filesDir, ENCRYPTED_TEMP_FOLDER_DESTINATION_NAME).apply { mkdirs() }
    }

    override suspend fun getFile(fileName: String): DecryptedFile? {
        return createContextualSuspend { _, continuation ->
            try {
                val file = File(encryptedFolderDestination, fileName)
                // A missing file yields null without calling readFile, the same result as a
                // failure.
                if (!file.exists()) {
                    continuation.resume(null)
                } else {
                    val readFile = iataTravelPassEncryption.readFile(file)
                    continuation.resume(readFile)
                }
            } catch (e: Exception) {
                Timber.e(e)
                continuation.resume(null)
            }
        }
    }

    override suspend fun saveFile(data: String, fileName: String): Boolean {
        return createContextualSuspend { _, continuation ->
            try {
                val tempFile = createTempFile(
                    data,
                    fileName = fileName
                )
                val writeDone = try {
                    iataTravelPassEncryption.writeFile(
                        fileToWrite = tempFile,
                        File(
                            encryptedFolderDestination,
                            fileName
                        )
                    )
                } finally {
                    // Runs even when writeFile throws, so the plain-text copy is deleted whether
                    // or not encryption succeeds.
                    tempFile.delete()
                }
                continuation.resume(writeDone)
            } catch (e: Exception) {
                Timber.e(e)
                continuation.resume(false)
            }
        }
    }

    override suspend fun removeFile(fileName: String?): Boolean {
        return createContextualSuspend { _, continuation ->
            if (fileName != null) {
                val file = File(encryptedFolderDestination, fileName)
                // Returns false for a file that is not there, unlike the null-name case.
                continuation.resume(if (file.exists()) file.delete() else false)
            } else {
                // Nothing to remove, so the removal counts as done
                continuation.resume(true)
            }
        }
    }

    private fun createTempFile(text: String, fileName: String): File {
        // Checked again because the lazy mkdirs ran only once, and the folder may have been
        // deleted since then.
        if (!encryptedTempFolderDestination.exists()) {
            encryptedTempFolderDestination.mkdir()
        }

        val file = File(encryptedTempFolderDestination, fileName)

        // FileWriter truncates any existing temp file of the same name, so a leftover copy is
        // replaced.
        FileWriter(file).use {
            it.append(text)
            it.flush()
        }

        return file
    }

    companion object {
        private const val ENCRYPTED_FOLDER_DESTINATION_NAME = "encrypted"
        private const val ENCRYPTED_TEMP_FOLDER_DESTINATION_NAME = "encrypted_temp"
    }
}
