/*
 * Maps a completed fetch task to an Either for the waiting continuation. Success yields the remote
 * config instance captured at construction, and failure yields the repository's fetch error.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.core.models.RuntimeFailure
import kotlin.coroutines.resume

// Completion listener for the Task returned by fetchAndActivate; resumes the waiting continuation
internal class FirebaseConfigFetchListener(
    private val continuation: CancellableContinuation<Either<RuntimeFailure, FirebaseRemoteConfig>>,
    private val remoteConfig: FirebaseRemoteConfig,
) :
    OnCompleteListener<Boolean> {

    override fun onComplete(it: Task<Boolean>) {
        val response =
            if (it.isSuccessful) {
                // Success depends only on the task finishing without error, not on its Boolean
                // result, so an unchanged config still counts as success.
                Either.Success(remoteConfig)
            } else {
                // A failed task may carry no exception, so a bare Exception is passed on instead.
                val exception = it.exception ?: Exception()

                RepoErrorConstants.firebaseRemoteConfigFetchError(exception)
            }

        continuation.resume(response)
    }
}
