/*
 * Supplies OkToTravelStatusMapper to Koin as a stateless callable object.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OkToTravelStatusMapperProvider : (Scope, ParametersHolder) -> OkToTravelStatusMapper {
    /**
     * Scope and parameters are ignored, and each call returns a new mapper.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OkToTravelStatusMapper =
        OkToTravelStatusMapper()
}
