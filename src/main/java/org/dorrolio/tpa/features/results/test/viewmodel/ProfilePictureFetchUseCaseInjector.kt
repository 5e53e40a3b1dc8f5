/*
 * Fetches a ProfilePictureFetchUseCase from Koin each time it is invoked, so callers can hold the
 * supplier rather than the use case.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.app.usecase.ProfilePictureFetchUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfilePictureFetchUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ProfilePictureFetchUseCase {
    override fun invoke(): ProfilePictureFetchUseCase {
        // Scoped components look the type up in their own scope, and plain KoinComponents use the
        // root scope of their Koin instance.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(ProfilePictureFetchUseCase::class, qualifier, parameters)
    }
}
