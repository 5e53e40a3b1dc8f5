/*
 * Declares suspending operations to save a string to, read from and remove named encrypted files.
 */
package org.dorrolio.tpa.components.crypto.encryptedfilestorage

interface IataTravelPassEncryptedStorage {

    suspend fun saveFile(data: String, fileName: String): Boolean

    suspend fun getFile(fileName: String): DecryptedFile?

    suspend fun removeFile(fileName: String?): Boolean
}
