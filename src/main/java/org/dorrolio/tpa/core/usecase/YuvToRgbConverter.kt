/*
 * Walks every pixel of a YUV_420_888 frame and converts it to RGB. Luma is read per pixel, while
 * the two chroma planes are sampled at half resolution. The results are packed into an int array
 * that is then written to the output bitmap in one call.
 */
package org.dorrolio.tpa.core.usecase

import android.content.Context
import android.graphics.Bitmap
import android.media.Image

/**
 * Converts a YUV_420_888 camera frame into an ARGB bitmap of the same size (BT.601, full range).
 */
class YuvToRgbConverter(context: Context) {

    /**
     * Concurrent calls on one instance run one at a time.
     */
    @Synchronized
    fun yuvToRgb(image: Image, output: Bitmap) {
        val (yPlane, uPlane, vPlane) = image.planes
        val width = image.width
        val height = image.height
        val pixels = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Offsets use each plane's row and pixel strides, so padded rows and interleaved
                // chroma planes are read correctly. Masking with 0xFF turns the signed byte into
                // 0..255.
                val y = yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xFF
                val uvRow = row / 2
                // Each 2x2 block of pixels shares one chroma sample; for example, pixel (row 5,
                // column 7) reads chroma at (2, 3).
                val uvCol = col / 2
                // Subtracting 128 centres chroma on zero; for example, y 128 with u and v at 128
                // gives u = v = 0, so r = g = b = 128 (grey).
                val u = (uPlane.buffer.get(uvRow * uPlane.rowStride + uvCol * uPlane.pixelStride).toInt() and 0xFF) - 128
                val v = (vPlane.buffer.get(uvRow * vPlane.rowStride + uvCol * vPlane.pixelStride).toInt() and 0xFF) - 128
                // Results are clamped to 0..255; for example, y 128 with v 255 gives v = 127 and r
                // = 128 + 1.402 × 127 ≈ 306, which is clamped to 255.
                val r = (y + 1.402f * v).toInt().coerceIn(0, 255)
                val g = (y - 0.344136f * u - 0.714136f * v).toInt().coerceIn(0, 255)
                val b = (y + 1.772f * u).toInt().coerceIn(0, 255)
                // Alpha is always 0xFF, so every output pixel is opaque.
                pixels[row * width + col] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        // The output bitmap must be mutable and at least width by height pixels, or setPixels
        // throws.
        output.setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
