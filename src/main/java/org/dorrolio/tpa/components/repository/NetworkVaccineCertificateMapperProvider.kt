/*
 * Supplies the NetworkVaccineCertificateMapper definition to Koin as a plain function object.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.NetworkVaccineCertificateMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkVaccineCertificateMapperProvider :
    (Scope, ParametersHolder) -> NetworkVaccineCertificateMapper {
    /**
     * The scope and parameters go unused, and each invocation gives a separate mapper instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkVaccineCertificateMapper =
        NetworkVaccineCertificateMapper()
}
