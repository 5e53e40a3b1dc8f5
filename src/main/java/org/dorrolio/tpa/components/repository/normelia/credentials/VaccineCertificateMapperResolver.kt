/*
 * Supplies a VaccineCertificateMapper from Koin on every call, with a fresh lookup each time. The
 * lookup uses the qualifier and parameters that were given at construction.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import org.dorrolio.tpa.components.repository.normelia.credentials.map.VaccineCertificateMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the mapper from the component's own scope when it has one, otherwise from the root scope.
internal class VaccineCertificateMapperResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> VaccineCertificateMapper {

    override fun invoke(): VaccineCertificateMapper =
        with(component) {
            // Both branches pass the qualifier and parameters unchanged, so only the scope being
            // searched differs.
            if (this is KoinScopeComponent) {
                scope.get(clazz = VaccineCertificateMapper::class, qualifier, parameters)
            } else {
                // getKoin() gives the component's Koin instance, and its root scope holds the
                // definitions that are not tied to any narrower scope.
                getKoin().let {
                    it.scopeRegistry.rootScope.get(clazz = VaccineCertificateMapper::class, qualifier, parameters)
                }
            }
        }
}
