/*
 * Provides the DownloadTestCertificateRepository to Koin and keeps
 * DownloadTestCertificateRepositoryImpl out of callers' view.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DownloadTestCertificateRepositoryProvider :
    (Scope, ParametersHolder) -> DownloadTestCertificateRepository {

    /**
     * Dependencies are not fetched from the scope here, so the implementation must need no
     * constructor arguments. Every call yields a separate instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadTestCertificateRepository =
        DownloadTestCertificateRepositoryImpl()
}
