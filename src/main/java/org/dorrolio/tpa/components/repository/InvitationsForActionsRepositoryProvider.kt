/*
 * Koin definition for InvitationsForActionsRepository; it returns the Impl typed as the interface
 * so that callers depend only on the contract.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.invitations.InvitationsForActionsRepository
import org.dorrolio.tpa.components.repository.invitations.InvitationsForActionsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InvitationsForActionsRepositoryProvider :
    (Scope, ParametersHolder) -> InvitationsForActionsRepository {
    /**
     * Nothing is resolved from the scope or the parameters, so every call constructs a new
     * InvitationsForActionsRepositoryImpl with no arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InvitationsForActionsRepository =
        InvitationsForActionsRepositoryImpl()
}
