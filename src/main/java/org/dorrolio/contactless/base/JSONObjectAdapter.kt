/*
 * Moshi adapter between JSON and org.json JSONObject. Reading takes any JSON value but builds a
 * JSONObject only from an object. Arrays, strings, numbers and null read as null.
 */
package org.dorrolio.contactless.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

object JSONObjectAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): JSONObject? {
        return when (val o = reader.readJsonValue()) {
            is Map<*, *> -> {
                try {
                    JSONObject(o)
                } catch (e: JSONException) {
                    // Rethrows with the offending map in the message; the original exception is
                    // not attached.
                    throw JSONException("$o is not a valid json object")
                }
            }
            else -> null
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        value?.let {
            // Passing a source writes the JSON text as-is rather than as a quoted string; a null
            // value writes JSON null.
            writer.value(Buffer().writeUtf8(value.toString()))
        } ?: writer.nullValue()
    }
}
