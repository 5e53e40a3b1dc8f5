/*
 * Encrypts and decrypts strings with AES-GCM using one Keystore key stored under two aliases: one
 * limited to encryption, and one limited to decryption that also needs user authentication.
 * Callers first get an initialized cipher, then pass it to encryptData or decryptData. The IV
 * produced by encryption must be handed back to build the decryption cipher. Keys are created on
 * first need, and all methods share one lock.
 */
package org.dorrolio.tpa.components.crypto

import android.os.Build
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.dorrolio.tpa.components.crypto.extensions.doFinal

class CryptographyManagerImpl : CryptographyManager {
    /**
     * No IV is passed, so the cipher picks one at init; read it back through cipher.iv after
     * encrypting.
     */
    override fun getInitializedCipherForEncryption(): Cipher = synchronized(LOCK) {
        return getCipher().apply {
            init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(KEY_NAME_ENCRYPTION))
        }
    }

    /**
     * initializationVector must be the IV kept alongside the ciphertext from encryptData; the
     * decryption alias needs user authentication before this cipher can be used.
     */
    override fun getInitializedCipherForDecryption(initializationVector: ByteArray): Cipher = synchronized(LOCK) {
        return getCipher().apply {
            val key = getOrCreateSecretKey(KEY_NAME_DECRYPTION)

            val gcmParameterSpec = GCMParameterSpec(GCM_TAG_LENGTH_BITS, initializationVector)
            init(Cipher.DECRYPT_MODE, key, gcmParameterSpec)
        }
    }

    override fun encryptData(plaintext: String, cipher: Cipher): CipherTextWrapper = synchronized(LOCK) {
        val buffer = ByteArrayInputStream(plaintext.toByteArray())
        // GCM output is the plaintext length plus the 16-byte tag, so 10 bytes of text give a
        // 26-byte array.
        val ciphertext = ByteArray(plaintext.toByteArray().size + GCM_TAG_LENGTH_BYTES)
        cipher.doFinal(ciphertext, buffer)
        val initializationVector = cipher.iv
        return CipherTextWrapper(ciphertext, initializationVector)
    }

    override fun decryptData(cipherText: ByteArray, cipher: Cipher): String = synchronized(LOCK) {
        val bufferTxt = ByteArrayInputStream(cipherText)
        // Reverses the size rule of encryptData, so 26 bytes in give 10 bytes of plaintext; input
        // shorter than 16 bytes makes the size negative and throws NegativeArraySizeException.
        val plaintext = ByteArray(cipherText.size - GCM_TAG_LENGTH_BYTES)

        cipher.doFinal(plaintext, bufferTxt)
        // Decodes with the platform default charset, matching toByteArray() in encryptData.
        String(plaintext)
    }

    private fun getCipher(): Cipher = synchronized(LOCK) {
        Cipher.getInstance("$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING")
    }

    private fun getOrCreateSecretKey(keyName: String): SecretKey = synchronized(LOCK) {
        // If the alias is absent, generateKey rewrites both aliases with one new key, so a single
        // missing alias also replaces the key behind the other alias.
        getKey(keyName) ?: run {
            generateKey()

            getKey(keyName)
                ?: throw KeyStoreException("$keyName could not be retrieved")
        }
    }

    override fun createDecryptionSecretKeyIfNoneExist(): Boolean = synchronized(LOCK) {
        // Reports a failed lookup or failed generation as false instead of throwing.
        return try {
            getKey(KEY_NAME_DECRYPTION) ?: run {
                generateKey()

                getKey(KEY_NAME_DECRYPTION)
                    ?: throw KeyStoreException("$KEY_NAME_DECRYPTION could not be retrieved")
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun getKey(keyName: String): SecretKey? = synchronized(LOCK) {
        // load(null) opens the Android Keystore; a missing alias or a non-secret entry gives null.
        KeyStore.getInstance(ANDROID_KEYSTORE).apply {
            load(null)
        }.getKey(keyName, null) as? SecretKey
    }

    // One AES key is stored under both aliases, each restricted to a single purpose
    private fun generateKey() = synchronized(LOCK) {
        // Produces a 128-bit AES key.
        val secretKey = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM).apply {
            init(GCM_TAG_LENGTH_BITS)
        }.generateKey()

        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)

        // encryption secret key
        keyStore.setEntry(
            KEY_NAME_ENCRYPTION,
            KeyStore.SecretKeyEntry(secretKey),
            KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT)
                .setBlockModes(ENCRYPTION_BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setUserAuthenticationRequired(false)
                .run {
                    // Below API 24 the builder is returned unchanged; from API 24 on, the key
                    // survives new biometric enrollment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setInvalidatedByBiometricEnrollment(false)
                    } else {
                        this
                    }
                }
                .build()
        )

        // decryption secret key
        keyStore.setEntry(
            KEY_NAME_DECRYPTION,
            KeyStore.SecretKeyEntry(secretKey),
            KeyProtection.Builder(KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(ENCRYPTION_BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setUserAuthenticationRequired(true)
                .run {
                    // Same API split as the encryption entry; only this entry demands user
                    // authentication.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setInvalidatedByBiometricEnrollment(false)
                    } else {
                        this
                    }
                }
                .build()
        )
    }

    companion object {
        private const val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
        private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
        private const val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val GCM_TAG_LENGTH_BYTES = 16
        private const val GCM_TAG_LENGTH_BITS = 16 * 8
        private const val KEY_NAME_ENCRYPTION = "IataEncryptionKey"
        private const val KEY_NAME_DECRYPTION = "IataDecryptionKey"
        /**
         * Shared by all instances, so calls on different managers are serialized too; the nested
         * synchronized calls re-enter it.
         */
        private val LOCK = Any()
    }
}
