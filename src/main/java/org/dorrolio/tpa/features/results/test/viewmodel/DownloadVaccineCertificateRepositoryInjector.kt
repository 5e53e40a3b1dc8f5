/*
 * Looks up a DownloadVaccineCertificateRepository in Koin each time it is called as a function,
 * using the qualifier and parameter supplier given at construction.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DownloadVaccineCertificateRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DownloadVaccineCertificateRepository {
    override fun invoke(): DownloadVaccineCertificateRepository {
        // The as? cast picks the component's own scope when it is a KoinScopeComponent; otherwise
        // the lookup goes through the root scope.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(DownloadVaccineCertificateRepository::class, qualifier, parameters)
    }
}
