/*
 * Holds a decrypted file's bytes with its creation timestamp and compares the bytes by content.
 */
package org.dorrolio.tpa.components.crypto.encryptedfilestorage

data class DecryptedFile(
    val createdAt: Long,
    val data: ByteArray
) {
    /**
     * A data class compares arrays by reference, so these overrides use content equality and a
     * matching hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecryptedFile) return false

        if (createdAt != other.createdAt) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
