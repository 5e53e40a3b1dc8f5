/*
 * Runs the repository's test type lookup against the loaded remote config, using the block's
 * testType and testName, and then resumes the continuation with the result.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class HealthCredentialTestTypeSuccessBlock(
    private val outer: HealthCredentialTestTypeBlock,
    private val continuation: CancellableContinuation<String>,
) {

    suspend fun run(remoteConfig: FirebaseRemoteConfig) {
        val response = outer.repository.getTestType(
            remoteConfig,
            outer.testType,
            outer.testName,
        )

        continuation.resume(response)
    }
}
