package org.dorrolio.tpa.components.repository.firebase

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Fallback paired with LocalPushTimeSuccessHandler; both complete the same continuation.
 */
internal class LocalPushTimeFailureHandler(
    private val cancellable: CancellableContinuation<Int>,
) : (RuntimeFailure) -> Unit {
    /**
     * Resumes once with 24 so the waiting caller never stays suspended when the config fetch
     * fails.
     */
    override fun invoke(it: RuntimeFailure) {
        // Default push time when the remote config is unavailable
        cancellable.resume(24)
    }
}
