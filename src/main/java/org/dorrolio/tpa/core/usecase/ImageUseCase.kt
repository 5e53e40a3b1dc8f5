/*
 * Suspending image contract: a camera Image to Base64 JPEG text, and compression of files or
 * bytes.
 */
package org.dorrolio.tpa.core.usecase

import android.media.Image
import java.io.File

interface ImageUseCase {
    suspend fun getImageJpegBase64(image: Image): String

    suspend fun getCompressedImageByteArray(file: File): ByteArray

    suspend fun getCompressedImageByteArray(imageByteArray: ByteArray): ByteArray
}
