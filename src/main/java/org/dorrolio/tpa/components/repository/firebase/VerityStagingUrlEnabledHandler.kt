/*
 * Resumes the waiting coroutine with a boolean flag read from remote config.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VerityStagingUrlEnabledHandler(
    private val cancellable: CancellableContinuation<Boolean>,
) : (FirebaseRemoteConfig) -> Unit {
    override fun invoke(remoteConfig: FirebaseRemoteConfig) {
        // getBoolean yields false for a key that is not set, the same value
        // VerityStagingUrlFailureHandler resumes with.
        cancellable.resume(
            remoteConfig.getBoolean("NORMELIA_STAGING_URL_ENABLED")
        )
    }
}
