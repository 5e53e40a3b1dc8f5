/*
 * Supplies InvitationParamsToRequestMapper instances to Koin, one per call, constructed without
 * arguments, so the scope and parameters holder passed in are never consulted.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.invitations.model.InvitationParamsToRequestMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InvitationParamsToRequestMapperDefinition {
    operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): InvitationParamsToRequestMapper {
        return InvitationParamsToRequestMapper()
    }
}
