/*
 * Declares suspending operations that create or delete an account, each returning either a
 * RuntimeFailure or Unit.
 */
package org.dorrolio.tpa.components.repository.account

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface AccountRepository {

    suspend fun create(): Either<out RuntimeFailure, Unit>

    suspend fun delete(): Either<out RuntimeFailure, Unit>

}
