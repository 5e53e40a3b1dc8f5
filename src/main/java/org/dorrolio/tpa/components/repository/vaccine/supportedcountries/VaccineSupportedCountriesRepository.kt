/*
 * Declares the suspending lookup of countries supported for vaccines, which returns either a
 * runtime failure or the list of countries.
 */
package org.dorrolio.tpa.components.repository.vaccine.supportedcountries

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountry
import org.dorrolio.tpa.core.models.RuntimeFailure

internal interface VaccineSupportedCountriesRepository {

    suspend fun get(): Either<RuntimeFailure, List<SupportedCountry>>
}
