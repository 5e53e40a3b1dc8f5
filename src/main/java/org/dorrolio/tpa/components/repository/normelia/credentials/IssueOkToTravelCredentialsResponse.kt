/*
 * Handles the SDK's reply to an ok-to-travel issuance request. A failure is logged through the
 * repository and ends the wait at once with a RuntimeFailure made from the error's code and
 * message. A success launches a coroutine in the given scope that runs the credential check, and
 * that check resumes the continuation later. Each branch therefore leads to a single resume.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class IssueOkToTravelCredentialsResponse(
    private val impl: NormeliaCredentialsRepositoryImpl,
    private val okToTravelRequestData: OkToTravelRequestData,
    private val continuation: CancellableContinuation<Either<RuntimeFailure, List<OkToTravelCredentialIssued>>>,
    private val scope: CoroutineScope,
    private val activeAccount: String
) : (
    ApiResponse<Unit>
) -> Unit {
    override fun invoke(response: ApiResponse<Unit>) {
        when (response) {
            is ApiResponse.Failure -> {
                impl.logNormeliaError(response.error)
                // A null error message becomes an empty string; a fresh Exception fills the cause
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
                // The check makes a suspend lookup, so it needs a coroutine, and launching in
                // scope ties it to that scope's cancellation. The labelled this is needed because
                // inside launch a plain this is the new CoroutineScope.
                IssueOkToTravelCredentialsCheck(
                    this@IssueOkToTravelCredentialsResponse.impl,
                    this@IssueOkToTravelCredentialsResponse.okToTravelRequestData,
                    this@IssueOkToTravelCredentialsResponse.activeAccount,
                    this@IssueOkToTravelCredentialsResponse.continuation
                ).invoke()
            }
        }
    }
}
