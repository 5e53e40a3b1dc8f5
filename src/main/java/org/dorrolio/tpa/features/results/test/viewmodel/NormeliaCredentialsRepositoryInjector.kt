/*
 * Provides NormeliaCredentialsRepository on demand: invoking the object asks Koin for the type
 * with the stored qualifier and parameter supplier.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NormeliaCredentialsRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> NormeliaCredentialsRepository {
    override fun invoke(): NormeliaCredentialsRepository {
        // The parameter supplier is handed to Koin without being called, so the parameters are
        // built only during the lookup; the scope is the component's own or else the root scope.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(NormeliaCredentialsRepository::class, qualifier, parameters)
    }
}
