/*
 * Supplies Koin with a function that creates VaccineCertificateMapper without resolving anything
 * from the scope it receives.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.normelia.credentials.map.VaccineCertificateMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [VaccineCertificateMapper].
 */
internal object VaccineCertificateMapperDefinition :
    Function2<Scope, ParametersHolder, VaccineCertificateMapper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VaccineCertificateMapper {
        // Each call returns a new mapper, so sharing one instance depends on how this definition
        // is registered with Koin.
        return VaccineCertificateMapper()
    }
}
