/*
 * Reads the supported countries from the repository and reports the outcome through the caller's
 * callback. A failure is handed on as it is, while a success is first mapped to list items.
 */
package org.dorrolio.tpa.features.health.testcountry.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.test.supportedcountries.TestSupportedCountriesRepository
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.health.testcountry.presentation.item.TestCountryItem
import org.koin.core.component.inject

/**
 * Use case to return list of test supported countries
 */
class FetchTestSupportedCountriesUseCase : BaseUseCase {
    private val testSupportedCountriesRepository: TestSupportedCountriesRepository by inject()

    suspend fun getTestSupportedCountries(callback: (Either<RuntimeFailure, List<TestCountryItem>>) -> Unit) {
        testSupportedCountriesRepository.get()
            .onFailurePass(callback)
            .onSuccess { countries ->
                val resultList = countries.mapIndexed { id, item ->
                    TestCountryItem(id, item.country, item.code)
                }
                // On this path the callback is called once, with the whole mapped list.
                callback(Either.Success(resultList))
            }
    }
}
