/*
 * Reads a comma-separated country list from remote config and resumes the waiting coroutine with
 * it split into strings, always wrapped as Success.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class MrzOnlyIso3CountriesHandler(
    private val cancellable: CancellableContinuation<Either<RuntimeFailure, List<String>>>,
) : (FirebaseRemoteConfig) -> Unit {
    override fun invoke(remoteConfig: FirebaseRemoteConfig) {
        // Splitting "AAA,BBB" gives ["AAA", "BBB"]; spaces are not trimmed, so "AAA, BBB" gives
        // ["AAA", " BBB"].
        cancellable.resume(
            Either.Success(
                remoteConfig.getString("KEY_MRZ_ONLY_COUNTRIES_LIST")
                    .split(CHAR_COMMA),
            ),
        )
    }

    private companion object {
        private const val CHAR_COMMA = ","
    }
}
