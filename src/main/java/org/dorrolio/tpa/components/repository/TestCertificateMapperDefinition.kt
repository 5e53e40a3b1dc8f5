/*
 * Supplies Koin with a function that creates TestCertificateMapper without resolving anything from
 * the scope it receives.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.normelia.credentials.map.TestCertificateMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [TestCertificateMapper].
 */
internal object TestCertificateMapperDefinition :
    Function2<Scope, ParametersHolder, TestCertificateMapper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TestCertificateMapper {
        // Each call returns a new mapper, so sharing one instance depends on how this definition
        // is registered.
        return TestCertificateMapper()
    }
}
