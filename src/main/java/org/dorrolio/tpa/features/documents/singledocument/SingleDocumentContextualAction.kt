/*
 * Lists the actions the single-document screen can ask its host to perform: show an error, or
 * authenticate a Cipher.
 */
package org.dorrolio.tpa.features.documents.singledocument

import androidx.annotation.StringRes

import javax.crypto.Cipher

import org.dorrolio.tpa.app.lifecycle.ContextualAction

internal sealed class SingleDocumentContextualAction : ContextualAction {

    /**
     * message is a string resource id, not the text itself.
     */
    data class ShowError(@StringRes val message: Int) : SingleDocumentContextualAction()

    /**
     * Holds the Cipher instance to be authenticated.
     */
    data class AuthenticateCipher(
        val cipher: Cipher,
    ) : SingleDocumentContextualAction()
}
