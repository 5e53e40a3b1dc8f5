package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * This Lambda is responsible for:
 * 1. Checking for new credential offers
 * 2. Saving them into the DB
 * 3. Accepting the offer
 * 4. Launching the follow-up handling of each accepted offer
 */
internal class TestCredentialsLambda(
    private val repository: NormeliaCredentialsRepositoryImpl,
    private val connections: List<Connection>,
) {

    /**
     * Runs the steps in order: read the active account, check offers on the given connections,
     * then save and accept each offer. A failing step is handed to continuation, and the next step
     * only runs inside onSuccessLaunch.
     */
    suspend operator fun invoke(
        coroutineScope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, HealthCredentialAttributes>>,
    ) {
        // Once an offer is accepted its test result is read back and handed to the caller.
        fun CredentialOffer.onAcceptedCredentialOffer(connection: LocalConnection?): suspend CoroutineScope.(String) -> Unit =
            { continuation.resumeOnce(repository.getTestResultAttributes(messageId)) }

        // Each offer is saved under the account name before it is accepted, so the stored record
        // exists even if acceptance fails. Its connection is looked up by connectionId and must
        // already be stored.
        repository.activeAccount
            .onFailurePass(continuation)
            .onSuccessLaunch(coroutineScope) { accountName ->

                repository.checkCredentialOffers(
                    connections = connections,
                    emptyList(),
                    checkCredentialsTimeOutMillis = NormeliaCredentialsRepositoryImpl.CHECK_CREDENTIALS_TIME_OUT,
                )
                    .onFailurePass(continuation)
                    .onSuccessLaunch(coroutineScope) { offerList: List<CredentialOffer> ->
                        for (credentialOffer in offerList) {

                            // Save as a LocalCredentialOffer
                            repository.normeliaDao.saveCredentials(credentialOffer.toLocalCredentialOffer(accountName))

                            // ACCEPT THE OFFER
                            // First get the appropriate connection. Must exist...
                            val offerConnection: LocalConnection? =
                                repository.normeliaDao.getConnection(credentialOffer.connectionId)

                            // Accept the offer.
                            repository.acceptCredentialOffer(
                                accountName,
                                forOfferFromConnection = offerConnection,
                                acceptingCredentialOffer = credentialOffer,
                            )
                                .onFailurePass(continuation)
                                .onSuccessLaunch(coroutineScope,
                                    successCallback = credentialOffer.onAcceptedCredentialOffer(offerConnection))
                        }
                    }
            }
    }
}
