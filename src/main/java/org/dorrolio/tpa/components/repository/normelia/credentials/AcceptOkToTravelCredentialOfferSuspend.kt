package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class AcceptOkToTravelCredentialOfferSuspend(
    val repositoryImpl: NormeliaCredentialsRepositoryImpl,
    val connectionForCredentialOffer: LocalConnection,
    val credentialOffer: CredentialOffer,
    val activeAccount: String
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>
    ) {
        // A failure getting the Normelia instance is passed to the continuation. The offer is
        // accepted only after that instance is obtained, on the success path.
        repositoryImpl.normeliaRepo.getNormelia().onFailurePass(continuation).onSuccess(
            successCallback = AcceptOkToTravelCredentialOfferAction(this, scope, continuation)
        )
    }
}
