package org.dorrolio.tpa.components.crypto

/**
 * A simple data class to hold Cipher text and initialization vector.
 */
data class CipherTextWrapper(val cipherText: ByteArray, val initializationVector: ByteArray) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CipherTextWrapper) return false
        if (!cipherText.contentEquals(other.cipherText)) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes array contents so equal wrappers hash alike, keeping hashCode consistent with
        // equals.
        return cipherText.contentHashCode() * 31 + initializationVector.contentHashCode()
    }

    override fun toString(): String {
        // Prints byte contents, where the default array toString would show only identity hashes.
        return "CipherTextWrapper(cipherText=" + cipherText.contentToString() + ", initializationVector=" +
            initializationVector.contentToString() + ")"
    }
}
