/*
 * Declares suspending reads and writes of actions data, each returning either a RuntimeFailure or
 * a result.
 */
package org.dorrolio.tpa.components.repository.actions

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Repository to retrieve actions given a [ActionsParams].
 */
interface ActionsRepository {
    suspend fun get(params: ActionsParams): Either<RuntimeFailure, RepositoryActionsData>
    /**
     * A successful write carries only Unit.
     */
    suspend fun set(params: RepositoryActionsData): Either<RuntimeFailure, Unit>
}
