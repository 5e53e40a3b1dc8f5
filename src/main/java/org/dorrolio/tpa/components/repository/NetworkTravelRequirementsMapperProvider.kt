/*
 * Tells Koin how to produce a NetworkTravelRequirementsMapper, as a callable taking a scope and
 * parameters.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.travelrequirements.model.NetworkTravelRequirementsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkTravelRequirementsMapperProvider : (Scope, ParametersHolder) -> NetworkTravelRequirementsMapper {
    /**
     * No dependencies are looked up, so the mapper's constructor must stay parameterless for this
     * call to compile.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkTravelRequirementsMapper =
        NetworkTravelRequirementsMapper()
}
