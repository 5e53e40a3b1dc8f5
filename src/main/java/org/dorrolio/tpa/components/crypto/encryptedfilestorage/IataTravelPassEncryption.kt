/*
 * Contract that encrypts a plain file into a destination and decrypts a stored file back.
 */
package org.dorrolio.tpa.components.crypto.encryptedfilestorage

import java.io.File

interface IataTravelPassEncryption {

    suspend fun writeFile(
        fileToWrite: File,
        destinationOfEncryptedFile: File
    ): Boolean

    suspend fun readFile(file: File): DecryptedFile

}
