/*
 * Handles the SDK's reply to a passport credential request. A failure is logged through the
 * repository and resumes the continuation at once with a RuntimeFailure carrying the error's code
 * and message. A success launches a coroutine in the given scope that runs the passport check, and
 * that check resumes the continuation with the looked-up credential.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssuePassportCredentialsResponse(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, String>>,
    private val scope: CoroutineScope,
    private val activeAccount: String
) : (
    ApiResponse<Unit>
) -> Unit {

    override fun invoke(response: ApiResponse<Unit>) {
        when (response) {
            is ApiResponse.Failure -> {
                impl.logNormeliaError(response.error)
                // A null error message becomes an empty string; a new Exception fills the cause
                // slot.
                continuation.resume(
                    Either.Failure(
                        RuntimeFailure(
                            true,
                            response.error.code,
                            response.error.message ?: "",
                            Exception()
                        )
                    )
                )
            }
            is ApiResponse.Success -> scope.launch {
                // The labelled this reaches the handler's fields, because inside launch a plain
                // this is the new CoroutineScope. Launching is required because the check makes a
                // suspend lookup.
                IssuePassportCredentialsCheck(
                    this@IssuePassportCredentialsResponse.impl,
                    this@IssuePassportCredentialsResponse.activeAccount,
                    this@IssuePassportCredentialsResponse.continuation
                ).invoke()
            }
        }
    }
}
