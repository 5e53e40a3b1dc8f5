/*
 * Saves each fetched credential offer locally for the active account, accepts it against its
 * stored connection, and resumes the caller with either a String result or a failure.
 * CheckForCredentialsOuter only carries the repository and account that the loop reads.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class CheckForCredentialsSuspend(
    val parent: CheckForCredentialsOuter,
    val continuation: CancellableContinuation<Either<RuntimeFailure, String>>
) {

    suspend operator fun invoke(credentialOffers: List<CredentialOffer>) {
        // Starts as an error, so an empty offer list resumes with remoteDataReceivedError.
        var response: Either<RuntimeFailure, String> =
            RepoErrorConstants.remoteDataReceivedError(Exception())

        // save the fetched credentials and accept each offer
        for (credentialOffer in credentialOffers) {
            parent.repositoryImpl.normeliaDao.saveCredentials(
                credentialOffer.toLocalCredentialOffer(parent.activeAccount)
            )

            val connection =
                parent.repositoryImpl.normeliaDao.getConnection(credentialOffer.connectionId)

            // Each pass overwrites response, so the caller sees only the result for the last
            // offer.
            response = parent.repositoryImpl.acceptCredentialOffer(
                parent.activeAccount,
                connection,
                credentialOffer
            )
        }

        continuation.resume(response)
    }
}

internal class CheckForCredentialsOuter(val repositoryImpl: NormeliaCredentialsRepositoryImpl, val activeAccount: String)
