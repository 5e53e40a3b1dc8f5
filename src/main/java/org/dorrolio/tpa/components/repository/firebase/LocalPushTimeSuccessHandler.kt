/*
 * Success callback run in a coroutine scope once remote config is available; it reads the push
 * time setting and resumes the waiting coroutine with it as an Int.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

internal class LocalPushTimeSuccessHandler(
    private val cancellable: CancellableContinuation<Int>,
) : suspend CoroutineScope.(FirebaseRemoteConfig) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, config: FirebaseRemoteConfig) {
        // toInt keeps only the low 32 bits of the Long, so the configured value must fit the Int
        // range.
        cancellable.resume(
            config.getLong("LOCAL_PUSH_TIME").toInt()
        )
    }
}
