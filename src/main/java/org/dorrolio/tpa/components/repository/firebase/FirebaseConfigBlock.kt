/*
 * Fetches and activates the Firebase remote config asynchronously, and a completion listener
 * passes the outcome to the given continuation.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class FirebaseConfigBlock {

    suspend fun run(
        continuation: CancellableContinuation<Either<RuntimeFailure, FirebaseRemoteConfig>>,
    ) {
        val remoteConfig = Firebase.remoteConfig
        // run returns as soon as the listener is attached, and the continuation resumes only when
        // the fetch task completes.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(FirebaseConfigFetchListener(continuation, remoteConfig))
    }
}
