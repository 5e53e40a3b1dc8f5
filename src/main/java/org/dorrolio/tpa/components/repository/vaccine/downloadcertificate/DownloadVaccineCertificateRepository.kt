/*
 * Suspending contract for reading and writing vaccine certificates, with each result wrapped in an
 * Either that has a RuntimeFailure side.
 */
package org.dorrolio.tpa.components.repository.vaccine.downloadcertificate

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.models.RuntimeFailure

interface DownloadVaccineCertificateRepository {

    /**
     * Params default to null, so callers may fetch without any filters.
     */
    suspend fun get(params: VaccineCertificateRequestParams? = null): Either<RuntimeFailure, List<RepositoryVaccineCertificate>>

    suspend fun set(model: RepositoryVaccineCertificate): Either<RuntimeFailure, Boolean>
}
