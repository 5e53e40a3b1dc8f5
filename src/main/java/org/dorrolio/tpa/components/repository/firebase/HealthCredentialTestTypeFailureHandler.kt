/*
 * On a config load failure, the continuation resumes with the block's own testType unchanged, so
 * the caller still gets a value without any remote lookup.
 */
package org.dorrolio.tpa.components.repository.firebase

import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.core.models.RuntimeFailure
import kotlin.coroutines.resume

internal class HealthCredentialTestTypeFailureHandler(
    private val outer: HealthCredentialTestTypeBlock,
    private val continuation: CancellableContinuation<String>,
) : (RuntimeFailure) -> Unit {

    override fun invoke(it: RuntimeFailure) {
        continuation.resume(outer.testType)
    }
}
