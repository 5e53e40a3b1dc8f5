/*
 * Creates RepositoryActionsDataToInvitationsParams instances for Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.invitations.model.RepositoryActionsDataToInvitationsParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepositoryActionsDataToInvitationsParamsDefinition {
    operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): RepositoryActionsDataToInvitationsParams {
        // Constructed with no arguments on every invocation; nothing is resolved from the scope
        // and no value is taken from the parameters holder.
        return RepositoryActionsDataToInvitationsParams()
    }
}
