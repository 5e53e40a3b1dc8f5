/*
 * Provides the androidx BiometricManager to Koin, built from a Context that the same scope must
 * already be able to resolve.
 */
package org.dorrolio.tpa.app

import android.content.Context

import androidx.biometric.BiometricManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricManagerDefinition : Function2<Scope, ParametersHolder, BiometricManager> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BiometricManager {
        // scope.get throws if no Context definition is resolvable from this scope.
        return BiometricManager.from(scope.get<Context>())
    }
}
