/*
 * Suspending lookup contract that, given action parameters, yields either a RuntimeFailure or the
 * matching invitations data.
 */
package org.dorrolio.tpa.components.repository.invitations

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.actions.ActionsParams
import org.dorrolio.tpa.core.models.RuntimeFailure

interface InvitationsForActionsRepository {
    suspend fun get(params: ActionsParams): Either<RuntimeFailure, RepositoryInvitationsData>
}
