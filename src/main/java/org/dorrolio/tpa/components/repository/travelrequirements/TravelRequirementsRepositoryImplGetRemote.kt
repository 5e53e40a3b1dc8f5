/*
 * Fetches travel requirements for a journey through the SDK's getTravelRequirements call and
 * delivers the outcome by resuming a cancellable continuation instead of returning it. A request
 * is built from the travel data first. If that step fails, onFailurePass hands the failure to the
 * continuation and the SDK is not called. Otherwise the SDK callback resumes the continuation with
 * either the mapped response or a network error.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getTravelRequirements
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.models.RuntimeFailure

internal suspend fun TravelRequirementsRepositoryImpl.getRemote(
    data: TravelData,
    continuation: CancellableContinuation<Either<RuntimeFailure, RepositoryFlightTravelRequirement>>
) {
    getTravelRequirementsRequest(data)
        .onFailurePass(continuation)
        .onSuccess { travelRequirementRequest ->
            IataSdk.instance.getTravelRequirements(travelRequirementRequest) { apiResponse ->
                when (apiResponse) {
                    is ApiResponse.Success -> {
                        // networkMapper converts the SDK's success value into the repository model
                        // before it is wrapped as Either.Success.
                        continuation.resume(
                            Either.Success(
                                networkMapper.map(apiResponse.value)
                            )
                        )
                    }
                    is ApiResponse.Failure -> {
                        // The SDK error's code and message are carried into the failure, but the
                        // Exception is created here and holds no SDK cause or stack.
                        continuation.resume(
                            RepoErrorConstants.networkError(
                                apiResponse.error.code,
                                apiResponse.error.message,
                                Exception()
                            )
                        )
                    }
                }
            }
        }
}
