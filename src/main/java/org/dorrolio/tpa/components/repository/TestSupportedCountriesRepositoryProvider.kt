/*
 * Koin definition for TestSupportedCountriesRepository that returns
 * TestSupportedCountriesRepositoryImpl typed as the interface.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.test.supportedcountries.TestSupportedCountriesRepository
import org.dorrolio.tpa.components.repository.test.supportedcountries.TestSupportedCountriesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TestSupportedCountriesRepositoryProvider :
    (Scope, ParametersHolder) -> TestSupportedCountriesRepository {
    /**
     * Nothing is taken from the scope, so the implementation must be constructible with no
     * arguments, and every call creates a new one.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TestSupportedCountriesRepository =
        TestSupportedCountriesRepositoryImpl()
}
