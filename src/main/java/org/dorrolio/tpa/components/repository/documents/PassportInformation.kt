/*
 * Holds MRZ personal details, optional passport image bytes and an issue timestamp, with equality
 * overridden so that the image is compared by content.
 */
package org.dorrolio.tpa.components.repository.documents

import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo

data class PassportInformation(
    val personalInformation: MrzInfo,
    val passportImage: ByteArray?,
    val credentialsIssuedDate: Long
) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PassportInformation

            if (personalInformation != other.personalInformation) return false
            // Arrays compare by identity by default, so contentEquals checks the bytes; two null
            // images count as equal, and a single null counts as different.
            if (passportImage != null) {
                if (other.passportImage == null) return false
                if (!passportImage.contentEquals(other.passportImage)) return false
            } else if (other.passportImage != null) return false
            if (credentialsIssuedDate != other.credentialsIssuedDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = personalInformation.hashCode()
            // contentHashCode keeps the hash consistent with the byte-wise equals, and a null
            // image contributes 0.
            result = 31 * result + (passportImage?.contentHashCode() ?: 0)
            result = 31 * result + credentialsIssuedDate.hashCode()
            return result
        }
}
