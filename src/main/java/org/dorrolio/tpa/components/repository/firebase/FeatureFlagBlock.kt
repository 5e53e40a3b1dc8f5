/*
 * Resolves one feature flag to a Boolean: the repository's config result goes to a failure handler
 * and a success handler, and each of them resumes the given continuation.
 */
package org.dorrolio.tpa.components.repository.firebase

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.firebase.model.FeatureFlag

internal class FeatureFlagBlock(
    private val repository: FirebaseConfigRepositoryImpl,
    val flag: FeatureFlag,
) {

    suspend fun run(continuation: CancellableContinuation<Boolean>) {
        repository.getFirebaseConfig()
            .onFailure(FeatureFlagFailureHandler(continuation))
            .onSuccess(FeatureFlagSuccessHandler(this, continuation))
    }
}
