/*
 * Provides a LocalOkToTravelStatusMapper to Koin by matching the Scope.(ParametersHolder) -> T
 * shape.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.oktotravel.status.LocalOkToTravelStatusMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalOkToTravelStatusMapperProvider : (Scope, ParametersHolder) -> LocalOkToTravelStatusMapper {
    /**
     * Both inputs are ignored, so each call returns a new mapper.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalOkToTravelStatusMapper =
        LocalOkToTravelStatusMapper()
}
