/*
 * Reports whether the user has any health documents by fetching vaccine certificates, Normelia
 * test results and country test results at the same time. anyHealthRelatedDocumentsExist starts
 * three coroutines in the scope given by createContextualSuspend. Each fetch stores its list in a
 * shared field on success, or its failure in the failures map, then reports to a JobsCompletion
 * sized for three jobs. The onAllJobsComplete callback resumes the suspended caller. It returns a
 * failure only when no job succeeded; otherwise it returns whether any stored list is non-empty.
 */
package org.dorrolio.tpa.features.home.home.domain

import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class HealthCertificatesCheckUseCase : BaseUseCase {
    private val vaccineCertificateRepository: DownloadVaccineCertificateRepository by inject()
    private val testCertificateRepository: DownloadTestCertificateRepository by inject()
    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    /**
     * These lists start empty and are only replaced on success, so a failed fetch counts as
     * holding no documents in the emptiness check.
     */
    internal var vaccineList: List<RepositoryVaccineCertificate> = emptyList()
    internal var normeliaTestResultsList: List<HealthCredentialAttributes> = emptyList()
    internal var countryTestResultsList: List<RepositoryTestCertificate> = emptyList()

    /**
     * Keyed by the job constants below; written only by failing fetches and read only when no job
     * succeeded.
     */
    private var failures = mutableMapOf<Int, RuntimeFailure>()

    /**
     * Example: the vaccine fetch fails and both test fetches succeed with empty lists, so the
     * result is Success(false), not a failure. If the vaccine fetch returns one certificate and
     * the other two fail, the result is Success(true).
     */
    suspend fun anyHealthRelatedDocumentsExist(): Either<RuntimeFailure, Boolean> {
        return createContextualSuspend { coroutineScope, continuation ->
            val completion = JobsCompletion(size = 3,
                    onAllJobsComplete = { jobs ->
                        if (jobs.values.none { it.isSuccessful }) {
                            // This branch needs no success among the three jobs, so each job has
                            // stored a failure. mutableMapOf keeps insertion order, so the first
                            // value is the failure recorded first.
                            continuation.resumeOnce(Either.Failure(failures.values.first()))
                        } else if (vaccineList.isEmpty() && countryTestResultsList.isEmpty() && normeliaTestResultsList.isEmpty()) {
                            // Reached when at least one job succeeded, even if others failed,
                            // because failed jobs leave their lists empty.
                            continuation.resumeOnce(Either.Success(false))
                        } else {
                            continuation.resumeOnce(Either.Success(true))
                        }
                    })

            // Each fetch gets its own launch so the three run concurrently and may complete in any
            // order.
            coroutineScope.launch {
                getVaccineCertificates(completion)
            }

            coroutineScope.launch {
                getNormeliaTestResults(completion)
            }

            coroutineScope.launch {
                getCountryTestResults(completion)
            }
        }
    }

    private suspend fun getVaccineCertificates(jobsCompletion: JobsCompletion) {
        vaccineCertificateRepository.get()
            .onFailure {
                failures[VACCINE_CERTIFICATE_JOB] = it
                jobsCompletion.complete(VACCINE_CERTIFICATE_JOB, CompletedJob(false, it))
            }
            .onSuccess {
                vaccineList = it
                jobsCompletion.complete(VACCINE_CERTIFICATE_JOB, CompletedJob(true, it))
            }
    }


    private suspend fun getNormeliaTestResults(jobsCompletion: JobsCompletion) {
        normeliaCredentialsRepository.getAllTestResults()
            .onFailure {
                failures[NORMELIA_TEST_RESULT_JOB] = it
                jobsCompletion.complete(NORMELIA_TEST_RESULT_JOB, CompletedJob(false, it))
            }
            .onSuccess {
                // Null entries are dropped so they do not count as documents, while the completion
                // still receives the unfiltered list.
                normeliaTestResultsList = it.filterNotNull()
                jobsCompletion.complete(NORMELIA_TEST_RESULT_JOB, CompletedJob(true, it))
            }
    }

    private suspend fun getCountryTestResults(jobsCompletion: JobsCompletion) {
        testCertificateRepository.get()
            .onFailure {
                failures[COUNTRY_TEST_RESULT_JOB] = it
                jobsCompletion.complete(COUNTRY_TEST_RESULT_JOB, CompletedJob(false, it))
            }
            .onSuccess {
                countryTestResultsList = it
                jobsCompletion.complete(COUNTRY_TEST_RESULT_JOB, CompletedJob(true, it))
            }
    }

    companion object {
        /**
         * Slot ids used both as JobsCompletion keys and as failures keys; they must stay distinct
         * so each job owns one entry.
         */
        private const val VACCINE_CERTIFICATE_JOB = 0
        private const val NORMELIA_TEST_RESULT_JOB = 1
        private const val COUNTRY_TEST_RESULT_JOB = 2
    }
}
