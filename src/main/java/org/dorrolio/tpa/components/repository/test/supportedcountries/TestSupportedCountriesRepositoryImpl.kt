/*
 * Fetches test-supported countries through the SDK's callback API and hands the result back to a
 * suspending caller. On success the SDK items are mapped to countries with an injected mapper; on
 * failure a network error is built. Either way, the waiting continuation is resumed with that
 * Either.
 */
package org.dorrolio.tpa.components.repository.test.supportedcountries

import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getTestSupportedCountries
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountry
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountryMapper
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

internal class TestSupportedCountriesRepositoryImpl : Repository<List<SupportedCountry>, Unit>(),
    TestSupportedCountriesRepository {

    override suspend fun get(): Either<RuntimeFailure, List<SupportedCountry>> {
        return createContextualSuspend<Either<RuntimeFailure, List<SupportedCountry>>> { _, continuation ->
            IataSdk.instance.getTestSupportedCountries { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        // Maps each returned item through the mapper, keeping order and size, so
                        // three SDK entries give three countries.
                        val mappingResult: List<SupportedCountry> =
                            response.value.map(supportedCountryMapper::map)

                        continuation.resume(
                            Either.Success(mappingResult)
                        )
                    }
                    is ApiResponse.Failure -> {
                       // The failure's code and message are passed on, but the new Exception
                       // carries no cause from the SDK.
                       continuation.resume(
                           RepoErrorConstants.networkError(response.error.code, response.error.message, Exception()),
                       )
                    }
                }
            }
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens inside the success callback, so
     * declaring it after get does no harm.
     */
    private val supportedCountryMapper: SupportedCountryMapper by inject()
}
