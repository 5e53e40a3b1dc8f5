/*
 * Fetches the countries supported for vaccines from an injected repository and turns each one into
 * a UI list item. The result is handed to a callback rather than returned: a failure passes
 * through unchanged, and a success arrives as Either.Success holding the mapped list.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.VaccineSupportedCountriesRepository
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.item.VaccineCountryItem
import org.koin.core.component.inject

internal class FetchVaccineSupportedCountriesUseCase : BaseUseCase {

    /**
     * Resolved lazily through Koin's inject, so a repository binding must be registered before the
     * first fetch.
     */
    private val vaccineSupportedCountriesRepository: VaccineSupportedCountriesRepository by inject()

    suspend fun getVaccineSupportedCountries(callback: (Either<RuntimeFailure, List<VaccineCountryItem>>) -> Unit) {
        vaccineSupportedCountriesRepository.get()
            .onFailurePass(callback)
            .onSuccess { vaccineCountries ->
                val vaccineCountriesUi = vaccineCountries
                    .mapIndexed { index, vaccineSupportedCountry ->
                        VaccineCountryItem(
                            id = index,
                            name = vaccineSupportedCountry.country,
                            code = vaccineSupportedCountry.code
                        )
                    }
                callback(Either.Success(vaccineCountriesUi))
            }
    }

}
