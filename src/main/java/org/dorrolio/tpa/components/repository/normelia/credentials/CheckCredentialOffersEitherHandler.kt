/*
 * Receives the result of one remote offer check and routes it. A failure goes straight to the
 * retry job's continuation, and a successful list goes on to the list handler.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class CheckCredentialOffersEitherHandler(
    val parent: CheckCredentialOffersRetryJob
) : (Either<RuntimeFailure, List<CredentialOffer>>) -> Unit {
    override fun invoke(result: Either<RuntimeFailure, List<CredentialOffer>>) {
        result.onFailurePass(parent.continuation).onSuccess(
            successCallback = CheckCredentialOffersListHandler(this)
        )
    }
}
