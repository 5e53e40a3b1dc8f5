/*
 * Contract for opening a Normelia connection, returning RuntimeFailure or Unit through Either.
 */
package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface CreateNormeliaConnectionUseCase : BaseUseCase {

    suspend fun createConnection(): Either<RuntimeFailure, Unit>
}
