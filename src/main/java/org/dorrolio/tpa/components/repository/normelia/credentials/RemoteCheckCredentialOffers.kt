/*
 * Starts a coroutine in the given scope that asks the SDK to check credential offers for the given
 * connections, passing the offers already held, and reports the outcome through callback. SDK
 * success is forwarded as Either.Success with the returned offers. SDK failure is logged and
 * wrapped in a RuntimeFailure.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.checkCredentialOffers
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure
import timber.log.Timber

/**
 * The returned Job comes from scope.launch, so the caller can cancel the check or wait on it.
 */
internal fun NormeliaCredentialsRepositoryImpl.createRemoteCheckCredentialOffersJob(
    scope: CoroutineScope,
    connections: List<Connection>,
    existingCredentialOffers: List<CredentialOffer>,
    callback: (Either<RuntimeFailure, List<CredentialOffer>>) -> Unit
): Job = scope.launch {
    // The SDK check runs only after getNormelia succeeds. A getNormelia failure goes to callback
    // unchanged.
    normeliaRepo.getNormelia()
        .onFailurePass(callback)
        .onSuccess {
            IataSdk.instance.checkCredentialOffers(connections, existingCredentialOffers) {
                // callback is invoked only for ApiResponse.Success or ApiResponse.Failure.
                if (it is ApiResponse.Success) {
                    callback(Either.Success(it.value))
                } else if (it is ApiResponse.Failure) {
                    Timber.e("checkCredentialOffers Failure")
                    // The error is logged through logNormeliaError before the failure reaches
                    // callback.
                    logNormeliaError(it.error)
                    // The SDK error code is copied as is. A null message becomes an empty string,
                    // and a new Exception with no message is passed as the cause.
                    callback(
                        Either.Failure(
                            RuntimeFailure(
                                true,
                                it.error.code,
                                it.error.message.orEmpty(),
                                Exception()
                            )
                        )
                    )
                }
            }
        }
}
