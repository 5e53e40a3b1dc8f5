/*
 * Fetches remote config through the repository and chains the result through onFailurePass and
 * onSuccessLaunch. Both receive the caller's continuation, and on success a
 * PotentialUpdatesConfigHandler is launched in the given scope to parse the config and resume it.
 */
package org.dorrolio.tpa.components.repository.firebase

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.firebase.model.PotentialUpdatesConfig
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.models.RuntimeFailure

internal class PotentialUpdatesLauncher(
    private val repository: FirebaseConfigRepositoryImpl
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        cancellable: CancellableContinuation<Either<RuntimeFailure, PotentialUpdatesConfig>>
    ) {
        // The same continuation goes to both steps, and a CancellableContinuation may be resumed
        // only once.
        repository.getFirebaseConfig()
            .onFailurePass(cancellable)
            .onSuccessLaunch(scope, PotentialUpdatesConfigHandler(repository, cancellable))
    }
}
