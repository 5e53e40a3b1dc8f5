package org.dorrolio.tpa.components.repository.normelia.agent

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaAgentInfoRepository {

    /**
     * Defaults to true; the flag is forwarded to the Normelia lookup.
     */
    suspend fun set(waitForUpdate: Boolean = true, model: AgentInfo): Either<RuntimeFailure, Unit>
}
