/*
 * Offers cipher setup, encryption and decryption by passing each call on to an injected
 * CryptographyManager, and adds a helper that builds Moshi JSON adapters. A cipher taken from
 * getCipherForEncryption or getCipherForDecryption is then handed back into encryptData or
 * decryptData.
 */
package org.dorrolio.tpa.app.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.ShortBufferException
import org.dorrolio.tpa.components.crypto.CipherTextWrapper
import org.dorrolio.tpa.components.crypto.CryptographyManager
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.koin.core.component.inject

class BiometricsUseCase : BaseUseCase {

    private val cryptographyManager: CryptographyManager by inject()

    /**
     * The initialization vector must be the one saved with the earlier ciphertext, or decryption
     * with this cipher will not recover the data.
     */
    fun getCipherForDecryption(initializationVector: ByteArray): Cipher {
        return cryptographyManager.getInitializedCipherForDecryption(initializationVector)
    }

    fun getCipherForEncryption(): Cipher {
        return cryptographyManager.getInitializedCipherForEncryption()
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class, ShortBufferException::class)
    fun decryptData(cipherText: ByteArray, cipher: Cipher): String {
        return cryptographyManager.decryptData(cipherText, cipher)
    }

    fun encryptData(plainText: String, cipher: Cipher): CipherTextWrapper {
        return cryptographyManager.encryptData(plainText, cipher)
    }

    /**
     * Builds a new Moshi instance on every call, with Kotlin reflection support and RFC 3339
     * handling for Date fields, then asks safeAdapter for the adapter of the given class.
     */
    suspend fun <T> moshi(clazz: Class<T>): JsonAdapter<T> {

        val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .build()

        return moshi.safeAdapter(clazz)

    }

}
