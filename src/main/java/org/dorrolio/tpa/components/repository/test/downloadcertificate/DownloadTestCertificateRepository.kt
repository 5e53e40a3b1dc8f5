/*
 * Contract for loading test certificates and storing one or many of them, reporting failures
 * through Either.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.models.RuntimeFailure

interface DownloadTestCertificateRepository {

    /**
     * Params may be omitted, in which case null is passed.
     */
    suspend fun get(
        params: TestCertificateRequestParams? = null
    ): Either<RuntimeFailure, List<RepositoryTestCertificate>>

    suspend fun set(
        model: RepositoryTestCertificate
    ): Either<RuntimeFailure, Unit>

    suspend fun set(
        model: List<RepositoryTestCertificate>
    ): Either<RuntimeFailure, Unit>
}
