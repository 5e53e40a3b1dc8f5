/*
 * Failure callback that resumes the waiting coroutine with false.
 */
package org.dorrolio.tpa.components.repository.firebase

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class NameAndDobCheckingFailureHandler(
    private val cancellable: CancellableContinuation<Boolean>
) : (RuntimeFailure) -> Unit {
    /**
     * The RuntimeFailure is not inspected, so every failure kind gives the same answer.
     */
    override fun invoke(it: RuntimeFailure) {
        cancellable.resume(false)
    }
}
