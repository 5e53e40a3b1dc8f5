/*
 * Fetches airport information for a code from the IataSdk callback API and exposes it as a
 * suspending call that returns an Either. getRemote turns the SDK callback into a coroutine result
 * through createContextualSuspend. It maps a failure to a network error and sends a success
 * through the injected NetworkAirportInformationMapper. get only calls getRemote: it passes
 * failures on through onFailurePass and resumes with a new Success holding the mapped value.
 */
package org.dorrolio.tpa.components.repository.airportinfo

import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getAirportInformation
import org.dorrolio.contactless.services.info.airports.request.AirportInformationRequest
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.airportinfo.model.NetworkAirportInformationMapper
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class AirportInformationRepositoryImpl : Repository<RepositoryAirportInformation, AirportInformationData>(), AirportInformationRepository {

    /**
     * Koin resolves the mapper lazily, on its first use in a success callback.
     */
    private val networkMapper: NetworkAirportInformationMapper by inject()
    override suspend fun get(params: AirportInformationData): Either<RuntimeFailure, RepositoryAirportInformation> {
        return createContextualSuspend { _, continuation ->
            getRemote(
                params
            ).onFailurePass(
                continuation
            ).onSuccess {
                // Wraps the unwrapped value in a new Success; onFailurePass has already resumed
                // the continuation for the failure case.
                continuation.resume(Either.Success(it))
            }
        }
    }

    /**
     * Each call sends one SDK request built from params.code, and the coroutine resumes only when
     * the callback fires with either Failure or Success.
     */
    override suspend fun getRemote(params: AirportInformationData): Either<RuntimeFailure, RepositoryAirportInformation> =
        createContextualSuspend { _, continuation ->
            IataSdk.instance
                .getAirportInformation(
                    AirportInformationRequest(
                        params.code
                    )
                ) { response ->
                    when (response) {
                        is ApiResponse.Failure -> continuation.resume(
                            RepoErrorConstants.networkError(
                                response.error.code, response.error.message, Exception()
                            )
                        )
                        is ApiResponse.Success -> {
                            // Mapping runs inside the SDK callback, so if the mapper throws, the
                            // continuation is never resumed here.
                            val mappedResponse = networkMapper.map(
                                response.value
                            )
                            continuation.resume(
                                Either.Success(
                                    mappedResponse
                                )
                            )
                        }
                    }
                }
        }
}
