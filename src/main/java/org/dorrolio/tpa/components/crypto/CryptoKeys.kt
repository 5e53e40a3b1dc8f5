package org.dorrolio.tpa.components.crypto

import android.os.Build
import java.security.SecureRandom
import org.dorrolio.tpa.core.Feature

/**
 * Utility class to hold functions for generating keys
 */
class CryptoKeys (private val strongBox: Feature.StrongBox) {
    companion object {
        /**
         * Used as byte counts by generateKey, so SIZE_LARGE means 256 bytes.
         */
        const val SIZE_LARGE = 256
        const val SIZE_SMALL = 128
    }

    /**
     * Generate a key of a given size using the best random number generator
     * that is available
     */
    fun generateKey(size: Int): ByteArray {
        val key = ByteArray(size)

        // getInstanceStrong needs API 26, so older devices or those without StrongBox use the
        // default SecureRandom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && strongBox.isPresentOnSystem) {
            val secureRandom = SecureRandom.getInstanceStrong()
            secureRandom.nextBytes(key)
        } else {
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(key)
        }

        return key
    }
}
