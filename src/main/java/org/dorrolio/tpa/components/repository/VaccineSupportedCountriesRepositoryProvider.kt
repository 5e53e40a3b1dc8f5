/*
 * Provides VaccineSupportedCountriesRepository to Koin, so consumers depend on the interface and
 * not on VaccineSupportedCountriesRepositoryImpl.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.VaccineSupportedCountriesRepository
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.VaccineSupportedCountriesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VaccineSupportedCountriesRepositoryProvider :
    (Scope, ParametersHolder) -> VaccineSupportedCountriesRepository {
    /**
     * Both the scope and the parameters are unused, so each invocation builds a new
     * VaccineSupportedCountriesRepositoryImpl without resolving any dependencies.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VaccineSupportedCountriesRepository =
        VaccineSupportedCountriesRepositoryImpl()
}
