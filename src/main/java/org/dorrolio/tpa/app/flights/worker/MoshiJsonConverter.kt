package org.dorrolio.tpa.app.flights.worker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.dorrolio.tpa.core.utils.PairAdapterFactory
import java.lang.reflect.Type

/**
 * Helper class for Moshi JSON conversions
 */
object MoshiJsonConverter {

    /**
     * Given a class and an instance of it, converts the instance to a JSON String
     */
    fun <E> toJson(type: Class<E>, obj: E?): String? {
        if (obj == null) return null

        // Serialization failures are reported as null, like a null input.
        return try {
            moshi(type).toJson(obj)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Given a JSON string and a class it will convert back the JSON to the original data class
     */
    fun <E> toObject(type: Class<E>, string: String?): E? {
        if (string.isNullOrBlank()) return null

        // Malformed JSON or a type mismatch also yields null, so callers cannot tell this from
        // blank input.
        return try {
            moshi(type).fromJson(string)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Prepare moshi with a possible additional pair adapter
     */
    private fun <T> moshi(clazz: Class<T>): JsonAdapter<T> {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(PairAdapterFactory())
            .build()
            .adapter(clazz)
    }

    /**
     * Given a class and a JSON string representing a list of values it will try to convert it to a list of the original data class
     */
    fun <E> toList(type: Class<E>, json: String?): List<E>? {
        // Only null is short-circuited; an empty or blank string reaches the parser, fails, and
        // returns null through the catch.
        if (json == null) return null

        // Builds the runtime type List<E>; a plain Class cannot carry the element type Moshi
        // needs.
        val listType: Type = Types.newParameterizedType(List::class.java, type)

        val adapter: JsonAdapter<List<E>> = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(listType)

        return try {
            adapter.fromJson(json)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Given a class and a List object it will convert it to a string
     */
    fun <E> fromList(type: Class<E>, obj: List<E>?): String? {
        if (obj == null) return null

        val listType: Type = Types.newParameterizedType(List::class.java, type)

        val adapter: JsonAdapter<List<E>> = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(listType)

        return try {
            adapter.toJson(obj)
        } catch (e: Exception) {
            null
        }
    }
}
