/*
 * Pairs a user id with that user's encrypted data, held in a CipherTextWrapper.
 */
package org.dorrolio.tpa.components.local.account

import org.dorrolio.tpa.components.crypto.CipherTextWrapper

data class EncryptedAccountCredentials(
    val userId: String,
    val encryptedData: CipherTextWrapper
)
