/*
 * Averages the unsigned byte values of an image's first plane and returns null when that plane
 * holds no bytes.
 */
package org.dorrolio.tpa.features.onboarding.extensions

import android.media.Image

private const val LUMINANCE_BYTE = 0xFF

/**
 * Compute average luminance of the image
 */
fun Image.getLuminance(): Int? {
    val buffer = planes[0].buffer
    val byteArray = ByteArray(buffer.remaining())
    planes[0].buffer.get(byteArray)
    var accumulation = 0
    for (value in byteArray) {
        // The mask turns a signed byte such as -1 into 255.
        accumulation += value.toInt() and LUMINANCE_BYTE
    }
    return if (byteArray.isEmpty()) null else accumulation / byteArray.size
}
