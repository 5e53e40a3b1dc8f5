/*
 * Resolves a DownloadTestCertificateRepository through Koin whenever invoked and caches nothing,
 * so whether calls share one instance depends on how the type is registered.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The parameter supplier may be null, in which case Koin resolves the type without injected
 * parameters.
 */
class DownloadTestCertificateRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DownloadTestCertificateRepository {
    override fun invoke(): DownloadTestCertificateRepository {
        // The lookup uses the component's own scope if it has one, and the root scope otherwise.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(DownloadTestCertificateRepository::class, qualifier, parameters)
    }
}
