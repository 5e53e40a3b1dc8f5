/*
 * Supplies FirebaseRepository to Koin as a function object that builds FirebaseRepositoryImpl.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.firebase.FirebaseRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseRepositoryProvider : (Scope, ParametersHolder) -> FirebaseRepository {
    /**
     * A block body is used here, but it behaves like the expression-bodied providers and ignores
     * both arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FirebaseRepository {
        return FirebaseRepositoryImpl()
    }
}
