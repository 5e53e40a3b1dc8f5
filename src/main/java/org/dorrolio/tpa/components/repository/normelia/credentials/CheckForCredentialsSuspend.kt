package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class CheckForCredentialsSuspend(
    val parent: CheckForCredentialsOuter,
    val continuation: CancellableContinuation<Either<RuntimeFailure, Unit>>
) {

    suspend operator fun invoke(credentialOffers: List<CredentialOffer>) {
        // Kept when the list is empty, so no offers resumes with remoteDataReceivedError.
        var response: Either<RuntimeFailure, Unit> =
            RepoErrorConstants.remoteDataReceivedError(Exception())

        // save the fetched credentials and accept each offer
        for (credentialOffer in credentialOffers) {
            // Saved before accepting, so the offer is stored even if accepting it fails.
            parent.repositoryImpl.getNormeliaDao().saveCredentials(
                credentialOffer.toLocalCredentialOffer(parent.activeAccount)
            )

            val connection =
                parent.repositoryImpl.getNormeliaDao().getConnection(credentialOffer.connectionId)

            // Overwritten on each pass, so only the last offer's result reaches the continuation.
            // An earlier failure does not stop the loop.
            response = parent.repositoryImpl.acceptCredentialOffer(
                parent.activeAccount,
                connection,
                credentialOffer
            )
        }

        continuation.resume(response)
    }
}
