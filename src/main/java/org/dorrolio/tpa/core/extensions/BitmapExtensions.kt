/*
 * Encodes a bitmap as PNG into an in-memory stream and returns that stream's bytes.
 */
package org.dorrolio.tpa.core.extensions

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

/**
 * PNG is lossless, so Android ignores this quality value.
 */
private const val PNG_COMPRESS_QUALITY = 90

/**
 * Converts a bitmap to `ByteArray`.
 */
fun Bitmap.toByteArray(): ByteArray {
    return ByteArrayOutputStream()
        .apply {
            compress(Bitmap.CompressFormat.PNG, PNG_COMPRESS_QUALITY, this)
        }
        .use(ByteArrayOutputStream::toByteArray)
}
