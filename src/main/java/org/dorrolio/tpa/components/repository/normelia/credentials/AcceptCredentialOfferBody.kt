/*
 * Accepts a credential offer through the SDK and passes the callback's outcome to a suspended
 * caller. The result reaches the caller only through the continuation, never through the return
 * value. The SDK call starts only after the Normelia lookup succeeds, with the stored connection
 * converted to the SDK form. On success, the offer is mapped to a local offer for the active
 * account and stored through the DAO. The stored offer's serialized JSON is then parsed to pull
 * out the credential id.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.acceptCredentialOffer
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.normelia.connection.extensions.toConnection
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.extensions.fromJson
import org.dorrolio.tpa.core.models.RuntimeFailure
import timber.log.Timber

/**
 * Each path resumes the continuation once: with the credential id, a JSON data error, or the SDK
 * failure. A failed getNormelia is handed to onFailurePass with the same continuation.
 */
internal suspend fun NormeliaCredentialsRepositoryImpl.acceptCredentialOfferBody(
    connection: LocalConnection,
    credentialOffer: CredentialOffer,
    activeAccount: String,
    scope: CoroutineScope,
    continuation: CancellableContinuation<Either<RuntimeFailure, String>>
) {
    normeliaRepo.getNormelia().onFailurePass(continuation).onSuccess {
        IataSdk.instance.acceptCredentialOffer(
            connection.toConnection(),
            credentialOffer
        ) { response ->
            when (response) {
                is ApiResponse.Success -> {
                    Timber.d("acceptCredentialOffer passed")
                    // The SDK callback is a plain lambda, so storing and parsing run in a
                    // coroutine on the supplied scope, and the continuation is resumed only from
                    // inside it.
                    scope.launch {
                        val localCredentialOffer =
                            response.value.toLocalCredentialOffer(userId = activeAccount)
                        // The offer is stored before parsing, so it stays saved even when parsing
                        // later throws.
                        normeliaDao.updateCredentialOffer(localCredentialOffer)

                        try {
                            fromJson(RepositoryCredentialOfferData::class.java, localCredentialOffer.serialized).apply {
                                // Every link in this chain may be null. Any missing step,
                                // including a null parse result, gives an empty id that is still
                                // returned as a success.
                                val credentialId: String =
                                    this?.data?.holder?.state?.finished?.credentialId ?: ""

                                continuation.resume(Either.Success(credentialId))
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while parsing or resuming is replaced by a
                            // fresh Exception, so its original cause is not passed on.
                            continuation.resume(RepoErrorConstants.moshiJsonDataError(Exception()))
                        }
                    }
                }
                is ApiResponse.Failure -> {
                    Timber.e("acceptCredentialOffer failed")
                    logNormeliaError(response.error)
                    // A null SDK error message is sent on as an empty string, and the error code
                    // is copied unchanged.
                    continuation.resume(
                        Either.Failure(
                            RuntimeFailure(
                                true,
                                code = response.error.code,
                                message = response.error.message ?: "",
                                exception = Exception()
                            )
                        )
                    )
                }
            }
        }
    }
}
