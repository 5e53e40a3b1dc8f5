/*
 * Checks the account's stored credential offers against its stored connections, then tries to
 * accept each checked offer as an OK-to-travel credential. Each offer is first saved locally for
 * the account, and then its connection is looked up by the offer's connection id. Every successful
 * acceptance adds its issued credentials to one list. The continuation receives a failure if the
 * check fails or if nothing was accepted, and otherwise receives the collected list.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.normelia.connection.extensions.toConnection
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Checks all Normelia credentials held by the specific account. The credential offers fetched from remote
 * are saved with the given journey id and accepted as Ok to travel credentials.
 */
internal suspend fun NormeliaCredentialsRepositoryImpl.checkForOkToTravelCredential(
	activeAccount: String,
	journeyId: String,
	scope: CoroutineScope,
	continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>
) {
	val connections = normeliaDao
		.getConnections(activeAccount)
		.map { connection -> connection.toConnection() }

	val offers = normeliaDao
		.getCredentials(activeAccount)
		.map { credentialOffer -> credentialOffer.toCredentialOffer() }

	val credentialOffers = checkCredentialOffers(
		connections,
		offers,
		NormeliaCredentialsRepositoryImpl.CHECK_CREDENTIALS_TIME_OUT
	)

	credentialOffers.onFailurePass(continuation).onSuccessLaunch(
		scope = scope,
		successCallback = { credentialOffersList ->
			val okToTravelCredentials: ArrayList<OkToTravelCredentialIssued> = arrayListOf()
			credentialOffersList.forEach { credentialOffer ->
				val localCredentialOffer = credentialOffer
					.toLocalCredentialOffer(activeAccount)
				// The offer is saved before it is accepted, so it stays stored even if acceptance
				// later fails.
				normeliaDao.saveCredentials(localCredentialOffer)

				// The connection is looked up by the offer's own connectionId, so each offer is
				// accepted through the connection that made it.
				val connection = normeliaDao.getConnection(credentialOffer.connectionId)
				val accepted = acceptOkToTravelCredentialOffer(
					activeAccount = activeAccount,
					localConnection = connection,
					credentialOffer = credentialOffer
				)
				// A failed acceptance adds nothing and does not stop the loop, so one bad offer
				// does not discard the others.
				accepted.onSuccess { okToTravelCredential -> okToTravelCredentials.addAll(okToTravelCredential) }
			}

			if (okToTravelCredentials.isEmpty()) {
				// If the check returns no offers, or all three of three offers fail to be
				// accepted, the list is empty and the continuation gets a remote-data error.
				continuation.resume(RepoErrorConstants.remoteDataReceivedError(Exception()))
			} else {
				// For example, two accepted offers that issue one credential each resume the
				// continuation with a list of two.
				continuation.resume(Either.Success(okToTravelCredentials))
			}
		}
	)
}
