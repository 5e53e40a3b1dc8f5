package org.dorrolio.tpa.components.crypto

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.ShortBufferException

interface CryptographyManager {
    fun getInitializedCipherForEncryption(): Cipher

    /**
     * initializationVector must be the IV of the cipher that produced the ciphertext.
     */
    fun getInitializedCipherForDecryption(initializationVector: ByteArray): Cipher

    /**
     * The Cipher created with [getInitializedCipherForEncryption] is used here
     */
    fun encryptData(plaintext: String, cipher: Cipher): CipherTextWrapper

    /**
     * The Cipher created with [getInitializedCipherForDecryption] is used here
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class, ShortBufferException::class)
    fun decryptData(cipherText: ByteArray, cipher: Cipher): String

    fun createDecryptionSecretKeyIfNoneExist(): Boolean
}
