/*
 * Runs as the success callback once the Normelia instance has been obtained. It passes the
 * parent's stored connection, offer and account to the SDK's acceptCredentialOffer, along with a
 * callback that carries the same scope and continuation on toward the suspended caller.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.extension.acceptCredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.connection.extensions.toConnection
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class AcceptOkToTravelCredentialOfferAction(
    val parent: AcceptOkToTravelCredentialOfferSuspend,
    val scope: CoroutineScope,
    val continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>
) : (Unit) -> Unit {
    /**
     * The Unit argument is ignored, and only the parent's fields drive the call.
     */
    override fun invoke(it: Unit) {
        IataSdk.instance.acceptCredentialOffer(
            connection = parent.connectionForCredentialOffer.toConnection(),
            credentialOffer = parent.credentialOffer,
            callback = AcceptOkToTravelCredentialOfferCallback(parent.repositoryImpl, scope, continuation, parent.activeAccount)
        )
    }
}
