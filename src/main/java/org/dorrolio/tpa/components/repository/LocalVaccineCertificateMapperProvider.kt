/*
 * Builds the LocalVaccineCertificateMapper that Koin hands out, using a singleton function object.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.LocalVaccineCertificateMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalVaccineCertificateMapperProvider :
    (Scope, ParametersHolder) -> LocalVaccineCertificateMapper {
    /**
     * The object holds no state, and the returned mapper is new on every call, whatever scope or
     * parameters are passed.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalVaccineCertificateMapper =
        LocalVaccineCertificateMapper()
}
