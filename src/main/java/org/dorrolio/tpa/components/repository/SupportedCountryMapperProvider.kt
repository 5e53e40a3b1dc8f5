/*
 * Creates the SupportedCountryMapper that Koin provides, through a definition function object.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountryMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SupportedCountryMapperProvider : (Scope, ParametersHolder) -> SupportedCountryMapper {
    /**
     * Reads nothing from its arguments, so each call yields an independent mapper instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SupportedCountryMapper =
        SupportedCountryMapper()
}
