/*
 * Parses a JSON string from remote config into a PotentialUpdatesConfig and resumes the waiting
 * coroutine with the outcome. A blank value or a JSON null becomes an empty config, and a parse
 * error becomes a failure, so every path resumes the continuation.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.firebase.model.PotentialUpdatesConfig
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Catching Exception keeps any Moshi parse or adapter error from escaping before the continuation
 * is resumed.
 */
@Suppress("detekt.TooGenericExceptionCaught")
internal class PotentialUpdatesConfigHandler(
    private val repository: FirebaseConfigRepositoryImpl,
    private val cancellable: CancellableContinuation<Either<RuntimeFailure, PotentialUpdatesConfig>>
) : suspend CoroutineScope.(FirebaseRemoteConfig) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, remoteConfig: FirebaseRemoteConfig) {
        // The result is built inside try and resumed after it, so resume is never called from
        // inside the try and runs once per call.
        val result: Either<RuntimeFailure, PotentialUpdatesConfig> = try {
            val json = remoteConfig.getString("KEY_POTENTIAL_UPDATES_ANDROID")

            if (json.isBlank()) {
                Either.Success(PotentialUpdatesConfig(emptyList()))
            } else {
                // fromJson returns null for the JSON literal null; that case maps to an empty
                // list, like a blank string.
                repository.moshi(PotentialUpdatesConfig::class.java).fromJson(json)
                    ?.let { Either.Success(it) }
                    ?: Either.Success(PotentialUpdatesConfig(emptyList()))
            }
        } catch (e: Exception) {
            RepoErrorConstants.moshiJsonDataError(e)
        }

        cancellable.resume(result)
    }
}
