/*
 * Resumes the waiting coroutine with the vaccine-countries string from remote config, left as one
 * raw string and wrapped as Success.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class RegulaVaccineCountriesHandler(
    private val cancellable: CancellableContinuation<Either<RuntimeFailure, String>>,
) : (FirebaseRemoteConfig) -> Unit {
    override fun invoke(remoteConfig: FirebaseRemoteConfig) {
        // No failure branch exists, since getString returns a string even when the key has no
        // value.
        cancellable.resume(
            Either.Success(
                remoteConfig.getString("REGULA_VACCINE_COUNTRIES_LIST")
            )
        )
    }
}
