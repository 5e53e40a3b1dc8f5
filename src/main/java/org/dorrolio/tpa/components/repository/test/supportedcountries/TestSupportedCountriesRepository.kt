/*
 * Contract for fetching the countries supported for tests, returning either a runtime failure or
 * the list of countries.
 */
package org.dorrolio.tpa.components.repository.test.supportedcountries

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountry
import org.dorrolio.tpa.core.models.RuntimeFailure

interface TestSupportedCountriesRepository {
    suspend fun get(): Either<RuntimeFailure, List<SupportedCountry>>
}
