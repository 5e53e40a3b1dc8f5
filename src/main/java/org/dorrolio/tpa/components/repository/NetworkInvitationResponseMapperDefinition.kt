/*
 * Supplies Koin with a function that creates NetworkInvitationResponseMapper without resolving
 * anything from the scope it receives.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.invitations.model.NetworkInvitationResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [NetworkInvitationResponseMapper].
 */
internal object NetworkInvitationResponseMapperDefinition :
    Function2<Scope, ParametersHolder, NetworkInvitationResponseMapper> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): NetworkInvitationResponseMapper {
        // A new mapper comes from each call, so sharing an instance depends on how the definition
        // is registered.
        return NetworkInvitationResponseMapper()
    }
}
