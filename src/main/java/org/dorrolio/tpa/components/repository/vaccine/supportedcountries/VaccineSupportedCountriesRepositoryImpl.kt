/*
 * Fetches the vaccine-supported countries through IataSdk and turns its callback result into a
 * suspending Either. The SDK callback resumes the continuation given by createContextualSuspend,
 * so get() returns only after the SDK answers. Successful values pass through the injected mapper,
 * and failures become a network error.
 */
package org.dorrolio.tpa.components.repository.vaccine.supportedcountries

import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getVaccineSupportedCountries
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountry
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountryMapper
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class VaccineSupportedCountriesRepositoryImpl :
    Repository<List<SupportedCountry>, Unit>(), VaccineSupportedCountriesRepository {
    /**
     * Koin resolves this lazily on first use, which happens only inside the success branch.
     */
    private val supportedCountryMapper: SupportedCountryMapper by inject()

    override suspend fun get(): Either<RuntimeFailure, List<SupportedCountry>> =
        createContextualSuspend { _, continuation ->
            IataSdk.instance.getVaccineSupportedCountries { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        // Each SDK country is mapped one to one, so the result keeps the SDK
                        // list's order and size.
                        continuation.resume(
                            Either.Success(response.value.map { supportedCountryMapper.map(it) }),
                        )
                    }
                    is ApiResponse.Failure -> {
                        // The SDK's error code and message are carried into the failure, with a
                        // new Exception passed alongside them.
                        continuation.resume(
                            RepoErrorConstants.networkError(
                                response.error.code,
                                response.error.message,
                                Exception(),
                            ),
                        )
                    }
                }
            }
        }
}
