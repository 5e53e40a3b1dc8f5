/*
 * Treats any config load failure as the flag being on, so the continuation resumes with true and
 * the failure itself is ignored.
 */
package org.dorrolio.tpa.components.repository.firebase

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.core.models.RuntimeFailure
import kotlin.coroutines.resume

internal class FeatureFlagFailureHandler(
    private val continuation: CancellableContinuation<Boolean>,
) : (RuntimeFailure) -> Unit {

    override fun invoke(it: RuntimeFailure) {
        continuation.resume(true)
    }
}
