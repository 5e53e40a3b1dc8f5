/*
 * Reads a JSON string stored in WorkManager Data under a key and parses it into the given class; a
 * missing key returns null before any parsing happens.
 */
package org.dorrolio.tpa.core.extensions

import androidx.work.Data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

suspend fun <T> Data.getObject(
    key: String,
    clazz: Class<T>
): T? = getString(key)?.let { fromJson(clazz, it) }

suspend fun <T> fromJson(clazz: Class<T>, value: String): T? {
    return moshi(clazz).fromJson(value)
}

/**
 * A fresh Moshi instance with Kotlin reflection support is built on each call.
 */
internal suspend fun <T> moshi(clazz: Class<T>): JsonAdapter<T> {
    return Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .run { safeAdapter(clazz) }
}
