/*
 * Holds the two callbacks of a cipher authentication: failure, or success with the Cipher.
 */
package org.dorrolio.tpa.app.activity

import javax.crypto.Cipher

data class AuthenticateCipherRequestResult(
    val onFailure: (Int, CharSequence) -> Unit,
    val onSuccess: (Cipher) -> Unit
)
