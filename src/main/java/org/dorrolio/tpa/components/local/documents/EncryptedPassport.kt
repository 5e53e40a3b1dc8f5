/*
 * Read-only record keeping a user's passport fields in readable form next to a CipherTextWrapper
 * payload; equality and copy span all nine properties.
 */
package org.dorrolio.tpa.components.local.documents

import org.dorrolio.tpa.components.crypto.CipherTextWrapper

data class EncryptedPassport(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val createdAt: Long,
    val birthDate: String,
    val passportExpiry: String,
    val nationality: String,
    val passportNumber: String,
    val encryptedData: CipherTextWrapper) {
}
