/*
 * A suspend contract for checking initiation and for getting or restarting, where failures come
 * back as the left side of Either.
 */
package org.dorrolio.tpa.components.repository.normelia

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaRepository {
    suspend fun isInitiated() : Boolean
    suspend fun getNormelia(waitForUpdate: Boolean = true): Either<RuntimeFailure, Unit>
    suspend fun restart(waitForUpdate: Boolean = true): Either<RuntimeFailure, Unit>
    suspend fun restartIfRunning(waitForUpdate: Boolean = true): Either<RuntimeFailure, Unit>
}
