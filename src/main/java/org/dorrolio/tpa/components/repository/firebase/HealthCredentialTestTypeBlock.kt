/*
 * Resolves a test type string from remote config. A failed config load falls back to the given
 * testType, while a successful one launches a coroutine in the supplied scope to run the
 * suspending lookup.
 */
package org.dorrolio.tpa.components.repository.firebase

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccessLaunch

internal class HealthCredentialTestTypeBlock(
    val repository: FirebaseConfigRepositoryImpl,
    val testType: String,
    val testName: String,
) {

    suspend fun run(scope: CoroutineScope, continuation: CancellableContinuation<String>) {
        repository.getFirebaseConfig()
            .onFailure(HealthCredentialTestTypeFailureHandler(this, continuation))
            .onSuccessLaunch(
                scope,
            ) { HealthCredentialTestTypeSuccessBlock(this@HealthCredentialTestTypeBlock, continuation).run(it) }
    }
}
