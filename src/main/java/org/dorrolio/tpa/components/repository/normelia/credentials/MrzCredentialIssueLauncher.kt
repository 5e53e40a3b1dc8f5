/*
 * Issues an MRZ passport credential for the active account through the IataSdk singleton and turns
 * its callback into a resume of the caller's continuation. On an SDK failure it logs the error and
 * resumes with a RuntimeFailure built from the error's code and message. On success it launches on
 * the scope, calls repository.checkForCredentials for the account, and resumes with that result.
 * The caller stays suspended until the SDK calls back.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.issueMRZPassportCredential
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class MrzCredentialIssueLauncher(
    private val repository: NormeliaCredentialsRepositoryImpl,
    private val mrzPassportRequestData: MRZPassportRequestData,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
    ) {
        // onSuccess is used here instead of onSuccessLaunch, so the SDK request starts without a
        // new coroutine; only the success path launches one later.
        repository.activeAccount.onFailurePass(continuation).onSuccess { activeAccount ->
            IataSdk
                .instance
                .issueMRZPassportCredential(
                    mrzPassportRequestData.toMRZPassportCredentialRequest(),
                ) { credentials: ApiResponse<Unit> ->
                    when (credentials) {
                        is ApiResponse.Failure -> {
                            repository.logNormeliaError(credentials.error)
                            // A null SDK message becomes an empty string, and the fresh Exception
                            // carries no cause from the SDK error.
                            continuation.resume(
                                Either.Failure(
                                    RuntimeFailure(
                                        true,
                                        credentials.error.code,
                                        credentials.error.message ?: "",
                                        Exception(),
                                    ),
                                ),
                            )
                        }
                        is ApiResponse.Success -> {
                            // The checkForCredentials call is wrapped in scope.launch because the
                            // SDK callback is a plain lambda and not a coroutine.
                            scope.launch { continuation.resume(repository.checkForCredentials(activeAccount)) }
                        }
                    }
                }
        }
    }
}
