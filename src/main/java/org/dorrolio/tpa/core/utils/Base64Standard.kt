package org.dorrolio.tpa.core.utils

import android.util.Base64

/**
 * Base64 of the standard alphabet. Encoding never wraps lines; decoding takes android Base64
 * flags.
 */
class Base64Standard {

    fun encode(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)

    fun decode(input: String, flags: Int) = Decoded(Base64.decode(input, flags))

    fun decode(input: ByteArray, flags: Int) = Decoded(Base64.decode(input, flags))

    /**
     * The decoded bytes; toString reads them as UTF-8 text.
     */
    class Decoded(private val bytes: ByteArray) {
        fun toByteArray(): ByteArray = bytes

        override fun toString() = String(bytes, Charsets.UTF_8)
    }
}
