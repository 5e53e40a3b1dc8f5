/*
 * Declares suspend access to a provisioning token, with failures returned as RuntimeFailure; get
 * defaults waitForUpdate to true.
 */
package org.dorrolio.tpa.components.repository.normelia.provision

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaProvisionTokenRepository {

    suspend fun get(
        waitForUpdate: Boolean = true
    ): Either<RuntimeFailure, ProvisionToken>

    suspend fun remove(): Either<RuntimeFailure, Unit>
}
