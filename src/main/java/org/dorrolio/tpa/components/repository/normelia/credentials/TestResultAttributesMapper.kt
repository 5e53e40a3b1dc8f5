/*
 * Parses a JSON string into HealthCredentialAttributes and stamps the result with the user and
 * message ids given to the constructor. Each map call builds a new Moshi instance with Kotlin
 * reflection and pair adapters, then gets its adapter through safeAdapter.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.dorrolio.tpa.core.utils.PairAdapterFactory
import timber.log.Timber

class TestResultAttributesMapper(private val attributes: String, private val userId: String, private val messageId: String) {

    suspend fun map(): HealthCredentialAttributes? {
        Timber.d("attributes are $attributes")
        val healthCredentialAttributes = moshi(HealthCredentialAttributes::class.java).fromJson(
            attributes)
        // These safe calls mean that if parsing yields null, no ids are set and map returns null.
        healthCredentialAttributes?.userId = userId
        healthCredentialAttributes?.messageId = messageId
        return healthCredentialAttributes
    }

    internal suspend fun <T> moshi(clazz: Class<T>): JsonAdapter<T> {
        val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(PairAdapterFactory())
            .build()
        return moshi.safeAdapter(clazz)
    }
}
