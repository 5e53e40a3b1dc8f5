package org.dorrolio.tpa.components.repository.profilepicture

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 *
 * Callback that resumes the continuation with false when loading the profile image fails
 */
internal class ProfileImageMatchFailureCallback constructor(
    private val continuation: CancellableContinuation<Boolean>

) : (RuntimeFailure) -> Unit {
    /**
     * The failure detail is dropped. Callers get false, the same value a failed request yields.
     */
    override fun invoke(failure: RuntimeFailure) {
        continuation.resume(false)
    }
}
