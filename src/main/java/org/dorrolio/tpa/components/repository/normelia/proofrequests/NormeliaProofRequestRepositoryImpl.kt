/*
 * Accepts or rejects a proof request that arrived as QR code data, and lists the proof requests
 * stored locally for the active account. Accept and reject follow the same chain: read the invite
 * URL, create a connection from it, fetch the active account, then gate on getNormelia before
 * calling the IataSdk extension with that connection. Each stage hands a failure straight to the
 * continuation, so a later stage runs only after every earlier one has succeeded. A successful SDK
 * response is saved through normeliaDao under the active account before the caller resumes, and
 * getSharingHistory reads those stored records back.
 */
package org.dorrolio.tpa.components.repository.normelia.proofrequests

import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.acceptProofRequest
import org.dorrolio.contactless.extension.rejectProofRequest
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.local.database.NormeliaDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlData
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class NormeliaProofRequestRepositoryImpl : Repository<Unit, Unit>(), NormeliaProofRequestRepository {

    /**
     * Injected lazily through Koin, so the first access needs a Koin graph that can provide this
     * dependency, and the same holds for the two below.
     */
    private val normeliaRepo: NormeliaRepository by inject()
    private val normeliaConnectionRepository: NormeliaConnectionRepository by inject()
    private val normeliaDao: NormeliaDao by inject()

    override suspend fun acceptProofRequest(proofRequestParams: ProofRequestParams): Either<RuntimeFailure, Unit> {
        // Returns a failure at once, before any connection or SDK work, when the QR data carries
        // no invite URL.
        val inviteUrl = proofRequestParams.qrCodeUrlData.inviteURL
            ?: return Either.Failure(RuntimeFailure(false, 0, "Invite URL cannot be empty", Exception()))
        // Every branch inside ends by resuming continuation exactly once with an Either, either a
        // failure from some stage or the result of the remote accept.
        return createContextualSuspend { scope, continuation ->
            normeliaConnectionRepository.createConnectionWithInviteUrl(inviteUrl)
                .onFailurePass(continuation)
                .onSuccess { connection ->
                    activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) {
                        // Runs in a coroutine launched on scope because acceptProofRequestRemotely
                        // suspends, while the onSuccess callbacks around it do not.
                        val acceptResult = acceptProofRequestRemotely(
                            it,
                            connection,
                            proofRequestParams
                        )

                        // Hands both outcomes of the remote accept to the caller unchanged.
                        acceptResult.onFailurePass(continuation).onSuccessPass(continuation)
                    }
                }
        }

    }

    override suspend fun getSharingHistory(): Either<RuntimeFailure, List<SharedData>?> {
        return createContextualSuspend { scope, continuation ->
            activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) {
                // A null from the DAO stays null through the safe call, and an empty list maps to
                // an empty list, so callers must handle both.
                val sharedData = normeliaDao.getAcceptedProofRequests(it)
                    ?.map { it.toSharedData() }
                // Success is returned even when sharedData is null; only an active account failure
                // produces a Failure here.
                continuation.resume(Either.Success(sharedData))
            }
        }
    }

    private suspend fun acceptProofRequestRemotely(
        activeAccount: String,
        connection: Connection,
        proofRequestParams: ProofRequestParams
    ): Either<RuntimeFailure, Unit> {
        // getNormelia only gates the SDK call here; its value is not used. On failure the SDK is
        // never called.
        return createContextualSuspend { scope, cont ->
            normeliaRepo.getNormelia()
                .onFailurePass(cont)
                .onSuccess {
                    // The SDK reports its result through this callback rather than by returning
                    // it, so cont is resumed from inside the callback.
                    IataSdk.instance.acceptProofRequest(
                        proofRequestParams.credentialId,
                        proofRequestParams.qrCodeUrlData.proofRequest,
                        connection
                    ) {
                        // SDK failures become RuntimeFailure with the SDK error code, and a null
                        // error message becomes an empty string.
                        when (it) {
                            is ApiResponse.Success -> {
                                // The DAO save suspends, so it runs in a coroutine on scope, and
                                // cont resumes only after the save completes.
                                scope.launch {
                                    // save locally as accepted
                                    normeliaDao.saveProofRequest(
                                        it.value.toLocalProofRequest(
                                            activeAccount
                                        )
                                    )
                                    // Resuming after the save means a getSharingHistory call made
                                    // once accept returns can already read this record.
                                    cont.resume(Either.Success(Unit))
                                }
                            }
                            is ApiResponse.Failure -> cont.resume(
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
                    }
                }
        }
    }

    override suspend fun rejectProofRequest(proofRequestParams: ProofRequestParams): Either<RuntimeFailure, Unit> {
        // Same early exit as in acceptProofRequest: no invite URL means no connection is created.
        val inviteUrl = proofRequestParams.qrCodeUrlData.inviteURL
            ?: return Either.Failure(RuntimeFailure(false, 0, "Invite URL cannot be empty", Exception()))
        return createContextualSuspend { scope, continuation ->
            normeliaConnectionRepository.createConnectionWithInviteUrl(inviteUrl)
                .onFailurePass(continuation)
                .onSuccess { connection ->
                    activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) {
                        // Unlike accept, only the QR data is passed, since the SDK reject call
                        // takes no credential id.
                        val rejectResult = rejectProofRequestRemotely(
                            it,
                            connection,
                            proofRequestParams.qrCodeUrlData
                        )

                        // Both outcomes of the remote reject reach the caller, one through each of
                        // the two pass calls.
                        rejectResult.onSuccessPass(continuation).onFailurePass(continuation)
                    }
                }
        }
    }

    /**
     * Mirrors acceptProofRequestRemotely: getNormelia gates the SDK call, and its value is unused.
     */
    private suspend fun rejectProofRequestRemotely(
        activeAccount: String,
        connection: Connection,
        proofRequestUrlData: QrCodeUrlData
    ): Either<RuntimeFailure, Unit> {
        return createContextualSuspend { scope, cont ->
            normeliaRepo.getNormelia()
                .onFailurePass(cont)
                .onSuccess {
                    IataSdk.instance.rejectProofRequest(
                        proofRequestUrlData.proofRequest,
                        connection
                    ) {
                        when (it) {
                            is ApiResponse.Success -> {
                                // The response is saved with the same DAO call used for accepts,
                                // tagged with the active account.
                                scope.launch {
                                    normeliaDao.saveProofRequest(
                                        it.value.toLocalProofRequest(
                                            activeAccount
                                        )
                                    )
                                    // As with accept, the caller resumes only after the local save
                                    // completes.
                                    cont.resume(Either.Success(Unit))
                                }
                            }
                            is ApiResponse.Failure -> cont.resume(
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
                    }
                }
        }
    }

}
