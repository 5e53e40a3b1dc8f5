/*
 * Turns the SDK's reply to a vaccine certificate issue request into the result of the caller's
 * suspended continuation. A failure is logged and resumed at once as an Either.Failure. A success
 * launches a coroutine in the given scope, since invoke cannot suspend, and that coroutine
 * re-checks the active account's credentials.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueVaccineCertificateCredentialsCallback(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
    private val scope: CoroutineScope,
    private val activeAccount: String
) : (ApiResponse<Unit>) -> Unit {

    override fun invoke(it: ApiResponse<Unit>) {
        when (it) {
            is ApiResponse.Failure -> {
                impl.logNormeliaError(it.error)
                // A null error message is passed on as an empty string.
                continuation.resume(Either.Failure(RuntimeFailure(true, it.error.code, it.error.message ?: "", Exception())))
            }
            is ApiResponse.Success -> {
                // Once issued, resume with the result of re-checking the account's credentials
                scope.launch {
                    IssueVaccineCertificateCredentialsResume(impl, continuation, activeAccount).run()
                }
            }
        }
    }
}
