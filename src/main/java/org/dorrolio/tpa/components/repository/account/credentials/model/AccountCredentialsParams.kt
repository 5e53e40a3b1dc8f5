package org.dorrolio.tpa.components.repository.account.credentials.model

import javax.crypto.Cipher

/**
 * Container for data to retrieve account credentials.
 */
data class AccountCredentialsParams(
    val cipher: Cipher? = null
)
