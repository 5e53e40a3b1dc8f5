/*
 * Forwards acceptance of a proof request to the injected repository and hands back its result
 * unchanged.
 */
package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.proofrequests.NormeliaProofRequestRepository
import org.dorrolio.tpa.components.repository.normelia.proofrequests.ProofRequestParams
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class ProofRequestAcceptanceUseCase() : BaseUseCase {
    private val proofRequestRepository: NormeliaProofRequestRepository by inject()

    /**
     * Must be called from a coroutine; failures arrive as the RuntimeFailure side of the Either,
     * with no mapping or retry here.
     */
    suspend fun acceptProofRequest(proofRequestParams: ProofRequestParams): Either<RuntimeFailure, Unit> {
        return proofRequestRepository.acceptProofRequest(proofRequestParams)
    }
}
