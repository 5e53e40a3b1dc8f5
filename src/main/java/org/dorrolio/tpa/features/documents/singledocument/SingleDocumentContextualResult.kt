/*
 * Lists the possible outcomes of cipher authentication, each reported back as a contextual result.
 */
package org.dorrolio.tpa.features.documents.singledocument

import javax.crypto.Cipher

import org.dorrolio.tpa.app.lifecycle.ContextualResult

internal sealed class SingleDocumentContextualResult : ContextualResult {

    /**
     * Returns the authenticated Cipher to the caller.
     */
    data class AuthenticateCipherSuccess(
        val cipher: Cipher,
    ) : SingleDocumentContextualResult()

    /**
     * Holds the failure's numeric code and its readable message.
     */
    data class AuthenticateCipherFailed(
        val errorCode: Int,
        val errorString: CharSequence,
    ) : SingleDocumentContextualResult()
}
