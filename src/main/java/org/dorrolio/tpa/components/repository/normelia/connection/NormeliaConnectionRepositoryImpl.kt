/*
 * Wraps SDK connection calls and a local DAO in suspend functions that return Either results. Each
 * is built with createContextualSuspend, whose callbacks resume a continuation. Creating a
 * connection looks up the active account, optionally makes a verifier invite, reads that account's
 * stored serialized connections, and calls createRemoteConnection. That method passes the list to
 * the SDK and, on a SUCCESS result, saves the new connection for the active account before
 * resuming. Reads go straight to the DAO and turn a missing or empty result into
 * sqlNoEntryFoundError. activeAccount comes from the Repository base class and is read again
 * inside saveConnection.
 */
package org.dorrolio.tpa.components.repository.normelia.connection

import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.createConnection
import org.dorrolio.contactless.extension.createVerifierInvite
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.contactless.services.normelia.domain.ConnectionCreateResult
import org.dorrolio.tpa.components.local.database.NormeliaDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.normelia.connection.extensions.toConnection
import org.dorrolio.tpa.components.repository.normelia.connection.extensions.toLocalConnection
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject
import timber.log.Timber

class NormeliaConnectionRepositoryImpl : Repository<Unit, Unit>(), NormeliaConnectionRepository {

    companion object {
        /**
         * Passed as the extra vararg argument to normeliaDao.getConnection in getConnection.
         */
        private const val IATA_CONNECTION_NAME = "IATA"
    }

    /**
     * Both dependencies are resolved through Koin lazily, on first access rather than at
     * construction.
     */
    private val normeliaRepo: NormeliaRepository by inject()
    private val normeliaDao: NormeliaDao by inject()

    /**
     * Makes its own invite with createVerifierInvite instead of taking one as a parameter. The
     * Connection that createRemoteConnection produces is discarded, and the caller gets only Unit.
     */
    override suspend fun createConnection(): Either<RuntimeFailure, Unit> = createContextualSuspend { scope, cont ->
        activeAccount.onFailurePass(cont).onSuccessLaunch(scope) { acc ->
            createVerifierInvite().onFailurePass(cont).onSuccessLaunch(scope) { inviteUrl ->

                //DAO : Retrieve serialized connections
                val didList = normeliaDao.getConnections(acc).map {
                    // Only the serialized form reaches the SDK; when the account has no stored
                    // connections, an empty list is still passed along.
                    it.serialized
                }

                createRemoteConnection(inviteUrl, didList).onFailurePass(cont).onSuccess {
                    cont.resume(Either.Success(Unit))
                }
            }
        }
    }

    /**
     * Follows the same path as createConnection, minus the invite step. The Connection from
     * createRemoteConnection is forwarded to the caller through onSuccessPass.
     */
    override suspend fun createConnectionWithInviteUrl(inviteUrl: String): Either<RuntimeFailure, Connection> =
        createContextualSuspend { scope, cont ->
            activeAccount.onFailurePass(cont).onSuccessLaunch(scope) { acc ->
                //DAO : Retrieve serialized connections
                val didList = normeliaDao.getConnections(acc).map {
                    it.serialized
                }

                createRemoteConnection(inviteUrl, didList).onFailurePass(cont).onSuccessPass(cont)
            }
        }

    /**
     * Looks up by pwDid and IATA_CONNECTION_NAME only, not by activeAccount as the other reads do.
     * A null DAO result becomes sqlNoEntryFoundError, wrapped around a fresh Exception.
     */
    override suspend fun getConnection(pwDid: String): Either<RuntimeFailure, Connection> =
        createContextualSuspend { _, cont ->

            //DAO : Retrieve connection
            normeliaDao.getConnection(pwDid, *arrayOf(IATA_CONNECTION_NAME))?.let {
                cont.resume(Either.Success(it.toConnection()))
            } ?: kotlin.run {
                cont.resume(
                    RepoErrorConstants.sqlNoEntryFoundError(Exception())
                )
            }
        }

    override suspend fun getAllConnections(): Either<RuntimeFailure, List<Connection>> =
        createContextualSuspend { scope, cont ->
            activeAccount.onFailurePass(cont).onSuccessLaunch(scope) { acc ->
                //DAO : Retrieve connection
                val connectionsList = normeliaDao.getConnections(acc).map {
                    // Each stored row is mapped back to the SDK Connection model through the
                    // toConnection extension.
                    it.toConnection()
                }

                // An empty list is reported as sqlNoEntryFoundError, not as a success with no
                // items, so callers see a failure when the account has zero connections.
                if (connectionsList.isNotEmpty()) cont.resume(Either.Success(connectionsList))
                else cont.resume(
                    RepoErrorConstants.sqlNoEntryFoundError(Exception())
                )
            }
        }

    /**
     *  Creates a connection from the invite URL, passing the already
     *  stored serialized connections to the SDK
     */
    private suspend fun createRemoteConnection(
        inviteUrl: String,
        serializedConnections: List<String>
    ): Either<RuntimeFailure, Connection> = createContextualSuspend { scope, cont ->
        normeliaRepo.getNormelia().onFailurePass(cont).onSuccess {
            // Runs only after normeliaRepo.getNormelia succeeds. Its value is unused here, and
            // only its outcome gates the SDK call.
            IataSdk.instance.createConnection(inviteUrl, serializedConnections) { it ->
                when (it) {
                    is ApiResponse.Failure -> {
                        // The SDK error code and message are copied into RuntimeFailure, with a
                        // null message mapped to an empty string.
                        cont.resume(
                            Either.Failure(RuntimeFailure(true, it.error.code, it.error.message ?: "", Exception()))
                        )
                    }
                    is ApiResponse.Success -> {
                        Timber.d(it.value.toString())
                        when (it.value) {
                            is ConnectionCreateResult.SUCCESS -> {
                                // saveConnection is a suspend function, so it runs in a coroutine
                                // launched on the contextual scope. cont resumes only after the
                                // save returns, and the save's own Either result is not inspected.
                                scope.launch {
                                    if (it.value !is ConnectionCreateResult.SUCCESS) return@launch
                                    else (it.value as ConnectionCreateResult.SUCCESS).connection.also {
                                        saveConnection(it)
                                        cont.resume(Either.Success(it))
                                    }
                                }
                            }
                            is ConnectionCreateResult.REDIRECT -> {
                                // REDIRECT results are returned to the caller without being saved
                                // to the local DAO.
                                cont.resume(Either.Success((it.value as ConnectionCreateResult.REDIRECT).connection))
                            }

                            else -> {
                                // Log the unexpected connection state

                                Timber.e(it.value.toString())

                                cont.resume(Either.Success((it.value as ConnectionCreateResult.SUCCESS).connection))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *  Creates a verifier inviteUrl
     */
    private suspend fun createVerifierInvite(): Either<RuntimeFailure, String> =
        createContextualSuspend { _, cont ->

            IataSdk.instance.createVerifierInvite { it ->
                when (it) {
                    is ApiResponse.Failure -> {
                        // Logs the failure before converting it the same way
                        // createRemoteConnection does.
                        Timber.e("createVerifierInvite failed ${it.error.message}")
                        cont.resume(
                            Either.Failure(
                                RuntimeFailure(
                                    true,
                                    it.error.code,
                                    it.error.message ?: "",
                                    Exception()
                                )
                            )
                        )
                    }
                    is ApiResponse.Success -> {
                        // Only the inviteURL field of the SDK response is kept.
                        cont.resume(Either.Success(it.value.inviteURL))
                    }
                }
            }
        }


    /**
     *  Saves the connection for the active account
     */
    private suspend fun saveConnection(connection: Connection): Either<RuntimeFailure, Unit> =
        createContextualSuspend { scope, cont ->
            activeAccount.onFailurePass(cont).onSuccessLaunch(scope) { acc ->
                //save connection of the active account in local DAO
                normeliaDao.saveConnection(connection.toLocalConnection(acc))
                // Resumes only after the DAO write has returned, so by then the connection is
                // stored under the active account.
                cont.resume(Either.Success(Unit))
            }
        }
}
