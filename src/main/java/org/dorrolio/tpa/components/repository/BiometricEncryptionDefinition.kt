/*
 * Builds a BiometricEncryption for Koin, shaped as a two-argument function that Koin calls with
 * the resolving scope and any parameters.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.account.BiometricEncryption
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricEncryptionDefinition :
    Function2<Scope, ParametersHolder, BiometricEncryption> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BiometricEncryption {
        return BiometricEncryption()
    }
}
