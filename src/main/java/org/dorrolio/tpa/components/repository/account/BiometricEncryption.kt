/*
 * Encrypts any object by serializing it to JSON with Moshi and passing that text to an injected
 * CryptographyManager. encryptObject drives the flow: toJson gets an adapter from moshi and writes
 * the object, then a newly initialized encryption cipher encrypts the text into a
 * CipherTextWrapper. Date fields are written in RFC 3339 form.
 */
package org.dorrolio.tpa.components.repository.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Date

import org.dorrolio.tpa.components.crypto.CipherTextWrapper
import org.dorrolio.tpa.components.crypto.CryptographyManager
import org.dorrolio.tpa.components.repository.BaseRepository
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.koin.core.component.inject

class BiometricEncryption : BaseRepository() {

    private val cryptographyManager: CryptographyManager by inject()

    suspend fun <T> encryptObject(clazz: Class<T>, obj: T): CipherTextWrapper {
        val text = toJson(clazz, obj)
        val cipher = cryptographyManager.getInitializedCipherForEncryption()
        return cryptographyManager.encryptData(text, cipher)
    }

    private suspend fun <T> toJson(clazz: Class<T>, obj: T): String {
        return moshi(clazz).toJson(obj)
    }

    /**
     * A new Moshi instance is built on every call, so no adapter is cached between encryptions.
     */
    private suspend fun <T> moshi(clazz: Class<T>): JsonAdapter<T> {
        val moshi = Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .build()
        return moshi.safeAdapter(clazz)
    }

}
