/*
 * Runs all remaining bytes of a stream through the cipher into a caller-supplied buffer, finishes
 * the operation, and returns the total byte count written.
 */
package org.dorrolio.tpa.components.crypto.extensions

import java.io.ByteArrayInputStream
import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.ShortBufferException

@Throws(
    IllegalStateException::class,
    ShortBufferException::class,
    IllegalBlockSizeException::class,
    BadPaddingException::class,
    AEADBadTagException::class
)
fun Cipher.doFinal(output: ByteArray, input: ByteArrayInputStream): Int {
    var outputSize = 0
    while (input.available() > 0) {
        // readBytes drains the whole stream, so the loop runs at most once; an empty stream skips
        // straight to the final step at offset 0.
        val segment = input.readBytes()
        outputSize += this.update(segment, 0, segment.size, output)
    }
    // Final output lands after the update output: if update wrote 32 bytes, doFinal starts at
    // index 32.
    outputSize += this.doFinal(output, outputSize)
    return outputSize
}
