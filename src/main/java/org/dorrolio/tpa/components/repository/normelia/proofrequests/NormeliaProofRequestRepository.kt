/*
 * Declares suspending proof-request operations that return a RuntimeFailure on the left of Either:
 * accept, reject, and a sharing history that may be null.
 */
package org.dorrolio.tpa.components.repository.normelia.proofrequests

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaProofRequestRepository {
    suspend fun acceptProofRequest(proofRequestParams: ProofRequestParams): Either<RuntimeFailure, Unit>
    suspend fun rejectProofRequest(proofRequestParams: ProofRequestParams): Either<RuntimeFailure, Unit>
    suspend fun getSharingHistory(): Either<RuntimeFailure, List<SharedData>?>
}
