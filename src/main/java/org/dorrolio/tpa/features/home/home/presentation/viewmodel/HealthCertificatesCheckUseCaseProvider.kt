/*
 * Fetches the HealthCertificatesCheckUseCase from Koin on each invoke. The scope is the
 * component's own when it implements KoinScopeComponent and the root scope otherwise, and the
 * stored qualifier and parameter factory are forwarded to get.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.features.home.home.domain.HealthCertificatesCheckUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HealthCertificatesCheckUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<Any> {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(HealthCertificatesCheckUseCase::class, qualifier, parameters)
    }
}
