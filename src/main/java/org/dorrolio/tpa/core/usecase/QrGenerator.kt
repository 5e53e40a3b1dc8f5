package org.dorrolio.tpa.core.usecase

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.Hashtable

/**
 * This class encodes the given data in a barcode and renders it as a Bitmap.
 */
internal class QrGenerator {
    /**
     * Requires zxing library
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate, in this case QR
     * @return The generated barcode as a Bitmap
     * @throws WriterException Any errors which occurred during the writing of the barcode
     */
    @Throws(WriterException::class)
    fun encodeAsBitmap(contents: String?, format: BarcodeFormat?, desiredWidth: Int, desiredHeight: Int): Bitmap? {
        // Null contents give a null bitmap instead of an exception.
        if (contents == null) {
            return null
        }
        // Hints stay null for text that fits in one byte per character, leaving the writer's
        // default character set.
        var hints: Hashtable<EncodeHintType, Any?>? = null
        val encoding = guessAppropriateEncoding(contents)
        if (encoding != null) {
            hints = Hashtable(2)
            hints[EncodeHintType.CHARACTER_SET] = encoding
        }
        val result = MultiFormatWriter().encode(contents, format, desiredWidth,
                desiredHeight, hints)
        val width = result.getWidth()
        val height = result.getHeight()
        // Row-major, index y*width+x, using the matrix size returned, which may differ from the
        // size requested.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (result[x, y]) BLACK else WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun guessAppropriateEncoding(contents: CharSequence): String? {
        // Very crude at the moment
        for (i in 0 until contents.length) {
            // Any character above 0xFF needs UTF-8; e.g. 'é' (0xE9) keeps the default.
            if (contents[i].toInt() > 0xFF) {
                return "UTF-8"
            }
        }
        return null
    }

    companion object {
        private const val ENCODING_BITS = 255
        /**
         * Opaque black and opaque white ARGB values written as signed ints.
         */
        private const val BLACK = -0x1000000
        private const val WHITE = -0x1
    }
}
