/*
 * Declares a suspending get that yields either a RuntimeFailure or a string, with waitForUpdate
 * defaulting to true.
 */
package org.dorrolio.tpa.components.repository.firebase

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface FirebaseRepository {
    suspend fun get(waitForUpdate: Boolean = true): Either<RuntimeFailure, String>
}
