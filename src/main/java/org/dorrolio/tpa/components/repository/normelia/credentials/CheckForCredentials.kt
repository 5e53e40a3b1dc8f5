/*
 * Loads the account's stored connections and credential offers from the DAO, converts both, and
 * checks the offers against the connections within the repository's timeout. A failed check is
 * handed to the continuation. A successful result is processed in a launch on the given scope by a
 * CheckForCredentialsSuspend built from this repository, the account and the continuation.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.connection.extensions.toConnection
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Checks all the Normelia credentials held by the specific user account
 */
internal suspend fun NormeliaCredentialsRepositoryImpl.checkForCredentials(
	activeAccount: String,
	scope: CoroutineScope,
	continuation: CancellableContinuation<Either<RuntimeFailure, String>>
) {
	// Only connections stored for this account are used, so offers are checked against local
	// state.
	val connections = normeliaDao
		.getConnections(activeAccount)
		.map { connection -> connection.toConnection() }

	val offers = normeliaDao
		.getCredentials(activeAccount)
		.map { credentialOffer -> credentialOffer.toCredentialOffer() }

	// The shared CHECK_CREDENTIALS_TIME_OUT bounds how long this check may run.
	val credentialOffers = checkCredentialOffers(
		connections,
		offers,
		NormeliaCredentialsRepositoryImpl.CHECK_CREDENTIALS_TIME_OUT
	)

	// On success the offer list is passed to the CheckForCredentialsSuspend instance, so resuming
	// the continuation is left to it.
	credentialOffers
		.onFailurePass(continuation)
		.onSuccessLaunch(scope) { CheckForCredentialsSuspend(CheckForCredentialsOuter(this@checkForCredentials, activeAccount), continuation)(it) }
}
