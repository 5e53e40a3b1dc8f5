/*
 * Retrieves health test credentials through two Koin-injected repositories and exposes them as
 * suspend functions that return Either. The bulk path lists every stored connection, logs each
 * pwDid, keeps those whose name equals LAB_TEST_CONNECTION_NAME and asks the credentials
 * repository for their credentials. The single-connection path skips the listing and filtering.
 * Both paths turn Either callback chains into a suspended result through createContextualSuspend
 * and its continuation.
 */
package org.dorrolio.tpa.app.normelia.usecase

import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class NormeliaTestCredentialsUseCaseImpl : NormeliaTestCredentialsUseCase, KoinComponent {

    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()
    private val normeliaConnectionRepository: NormeliaConnectionRepository by inject()

    /**
     * The two steps run in sequence: a failure from the connection lookup goes to the continuation
     * unchanged. Only on success is the credentials call launched in innerScope, and its failure
     * or success then resumes the same continuation. If no name matches, an empty list is passed
     * on.
     */
    override suspend fun getTestCredentialsAndSaveToLocal(): Either<RuntimeFailure, HealthCredentialAttributes> =
        createContextualSuspend { innerScope, continuation ->
            normeliaConnectionRepository.getAllConnections()
                .onFailurePass(continuation)
                .onSuccessLaunch(innerScope) { connections ->
                    connections.onEach { Timber.d(it.pwDid) }
                    // Only connections from the lab test issuer carry test credentials
                    normeliaCredentialsRepository
                        .getTestCredentials(
                            connections.filter { it.name == LAB_TEST_CONNECTION_NAME })
                        .onFailurePass(continuation)
                        .onSuccessPass(continuation)
                }
        }

    override suspend fun downloadTestResultFromConnection(connection: Connection): Either<RuntimeFailure, HealthCredentialAttributes> =
        createContextualSuspend { _, continuation ->
            normeliaCredentialsRepository.getTestCredentials(listOf(connection))
                .onFailure {
                    // Failures are wrapped as Either.Failure inside a successful Result, so
                    // callers get a value rather than a thrown exception.
                    continuation.resumeWith(Result.success(Either.Failure(it)))
                }.onSuccess {
                    continuation.resumeWith(Result.success(Either.Success(it)))
                }
        }

    companion object {
        /**
         * The filter compares this with Connection.name by exact, case-sensitive equality.
         */
        private var LAB_TEST_CONNECTION_NAME = "IATA Lab Test"
    }
}
