/*
 * Declares a suspending lookup that returns either a RuntimeFailure or the statuses for the given
 * params.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface OkToTravelStatusRepository {
    suspend fun get(params: OkToTravelStatusParams): Either<RuntimeFailure, RepoOkToTravelStatus>
}
