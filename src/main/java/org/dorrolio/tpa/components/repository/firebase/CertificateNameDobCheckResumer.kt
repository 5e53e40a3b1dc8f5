package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

// Resumes the waiting caller with the remote config flag once the config is available.
internal fun certificateNameDobCheckResumer(
    continuation: CancellableContinuation<Boolean>,
): suspend CoroutineScope.(FirebaseRemoteConfig) -> Unit = { remoteConfig ->
    continuation.resume(remoteConfig.getBoolean("SHOULD_DISABLE_CERTIFICATE_NAME_DOB_CHECK_ANDROID"))
}
