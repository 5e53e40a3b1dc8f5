/*
 * Resolves the ProfilePictureFetchUseCase from Koin each time it is called. It picks the
 * component's scope for a scoped component and the root scope for any other, and forwards the
 * stored qualifier and parameters.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.app.usecase.ProfilePictureFetchUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfilePictureFetchUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<Any> {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ProfilePictureFetchUseCase::class, qualifier, parameters)
    }
}
