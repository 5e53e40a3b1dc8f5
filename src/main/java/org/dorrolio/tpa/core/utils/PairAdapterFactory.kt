/*
 * Supplies Moshi with an adapter for kotlin.Pair. The adapter reads and writes an object with the
 * keys first and second. Each half is handled by the adapter Moshi already has for that half's
 * type argument, so nested types serialize as they would anywhere else.
 */
package org.dorrolio.tpa.core.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Moshi adapters for kotlin.Pair, written as {"first": .., "second": ..}.
 */
class PairAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null for annotated or non-Pair types lets Moshi try its other factories.
        if (annotations.isNotEmpty() || Types.getRawType(type) != Pair::class.java) return null
        // A wildcard argument is replaced by its upper bound; for example, Pair<out String, Int>
        // uses a String adapter for first. A raw Pair has no arguments, so both halves fall back
        // to Any.
        val args = (type as? ParameterizedType)?.actualTypeArguments?.map { (it as? WildcardType)?.upperBounds?.first() ?: it }
        val first = moshi.adapter<Any?>(args?.get(0) ?: Any::class.java)
        val second = moshi.adapter<Any?>(args?.get(1) ?: Any::class.java)
        return object : JsonAdapter<Pair<Any?, Any?>>() {
            override fun fromJson(reader: JsonReader): Pair<Any?, Any?> {
                var a: Any? = null
                var b: Any? = null
                reader.beginObject()
                // Unknown keys are skipped, and a missing key leaves its half null. If a key
                // repeats, the last value wins.
                while (reader.hasNext()) when (reader.nextName()) {
                    "first" -> a = first.fromJson(reader)
                    "second" -> b = second.fromJson(reader)
                    else -> reader.skipValue()
                }
                reader.endObject()
                return Pair(a, b)
            }

            override fun toJson(writer: JsonWriter, value: Pair<Any?, Any?>?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                writer.beginObject().name("first")
                first.toJson(writer, value.first)
                writer.name("second")
                second.toJson(writer, value.second)
                writer.endObject()
            }
        }.nullSafe()
    }
}
