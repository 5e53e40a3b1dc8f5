/*
 * Declares host actions: authenticating a Cipher through failure or success callbacks, and
 * registering a test-results worker whose Data goes to a success callback, scoped to a lifecycle
 * owner.
 */
package org.dorrolio.tpa.app.activity

import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import javax.crypto.Cipher

interface ContextualActions {

    fun authenticateCipher(
        cipher: Cipher,
        onFailure: (Int, CharSequence) -> Unit,
        onSuccess: (Cipher) -> Unit
    )

    fun setReceiveTestResultsWorker(
        testResultsCallbackSuccess: (Data) -> Unit,
        lifecycleOwner: LifecycleOwner
    )
}
