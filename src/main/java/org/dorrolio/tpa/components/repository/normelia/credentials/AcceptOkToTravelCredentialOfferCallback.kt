/*
 * SDK callback that resumes a suspended caller with the issued items built from an accepted
 * credential offer. On success, it maps the offer to a local offer for the active account. It then
 * stores that offer through the repository's DAO in a coroutine on the given scope. Finally, it
 * asks the repository to build the items from the stored offer. On failure, it logs the error and
 * resumes with a failure built from the SDK error. Each path resumes the continuation once, so
 * invoking one instance twice would resume it twice.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure
import timber.log.Timber

internal class AcceptOkToTravelCredentialOfferCallback(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>,
    private val activeAccount: String
) : (ApiResponse<CredentialOffer>) -> Unit {
    override fun invoke(response: ApiResponse<CredentialOffer>) {
        when (response) {
            is ApiResponse.Success -> {
                scope.launch {
                    val localCredentialOffer =
                        response.value.toLocalCredentialOffer(userId = activeAccount)
                    impl.normeliaDao.updateCredentialOffer(localCredentialOffer)

                    try {
                        // Items are built after the DAO update, so a failure here leaves the offer
                        // stored, and any exception is reported as the JSON data error.
                        val items = impl.getOkToTravelCredentialIssueItem(localCredentialOffer)
                        continuation.resume(Either.Success(items))
                    } catch (e: Exception) {
                        continuation.resume(RepoErrorConstants.moshiJsonDataError(Exception()))
                    }
                }
            }
            is ApiResponse.Failure -> {
                Timber.e("acceptCredentialOffer failed")
                impl.logNormeliaError(response.error)
                // Unlike the success path, this resumes directly on the thread that called the
                // callback, without launching on the scope.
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
