/*
 * Loads vaccine certificates, Normelia test results and country test results at the same time and
 * turns them into one list of recycler items. createAllHealthResultsList starts three coroutines
 * in the injected scope. Each one writes its data into a shared list field, or records its failure
 * under its job index, and then reports to a JobsCompletion created with size 3. The completion
 * callback then resumes the suspended caller, either with vaccine items followed by test items or
 * with a failure. A single itemId counter numbers every item and header the use case builds.
 */
package org.dorrolio.tpa.features.health.testresults.usecases

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.cell.RecyclerItem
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
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.testresults.item.result.header.HeaderItem
import org.dorrolio.tpa.features.health.testresults.item.result.tests.HealthResultStyle
import org.dorrolio.tpa.features.health.testresults.item.result.tests.TestResultsItem
import org.dorrolio.tpa.features.health.testresults.item.result.vaccine.VaccineItem
import org.koin.core.component.inject

class FetchHealthResultsUseCase(internal val coroutineScope: CoroutineScope) : BaseUseCase {

    private val vaccineCertificateRepository: DownloadVaccineCertificateRepository by inject()
    private val testCertificateRepository: DownloadTestCertificateRepository by inject()
    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    /**
     * Never reset, so ids keep growing across repeated calls. Each extracted item and each header
     * takes the next value.
     */
    private var itemId = 0

    /**
     * Replaced only on a successful fetch. A failed job leaves the previous contents, which are
     * empty on the first call, for extraction to use.
     */
    internal var vaccineList = listOf<RepositoryVaccineCertificate>()
    internal var normeliaTestResultsList = listOf<HealthCredentialAttributes>()
    internal var countryTestResultsList = listOf<RepositoryTestCertificate>()

    /**
     * Keyed by the job constants. Entries from earlier calls are not cleared.
     */
    internal var failures: MutableMap<Int, RuntimeFailure> = mutableMapOf()

    suspend fun createAllHealthResultsList(): Either<RuntimeFailure, List<RecyclerItem>> =
        createContextualSuspend { _, continuation ->
            val jobsCompletion = JobsCompletion(size = 3) { jobs ->
                val hasAnySuccessfulJob = jobs.any { it.value.isSuccessful }
                // One success is enough to build the list; failed sources just contribute whatever
                // their list field holds.
                if (hasAnySuccessfulJob) {
                    continuation.resume(
                        Either.Success(extractVaccineItems() + extractTestResultItems())
                    )
                } else {
                    // Every job failed: report the first failure when all three share the same code
                    val failures = failures.values.toList()
                    // This branch indexes three entries, so it relies on the map holding a failure
                    // per job. mutableMapOf keeps insertion order, so failures[0] is the job that
                    // failed first in time, not necessarily the vaccine job.
                    val firstFailureCode = failures[0].code
                    val failuresHaveSameCode = firstFailureCode == failures[1].code
                            && failures[1].code == failures[2].code
                    if (failuresHaveSameCode) {
                        continuation.resume(Either.Failure(failures[0]))
                    } else {
                        // Codes that differ, such as 404, 500, 500, collapse into this single
                        // generic failure.
                        continuation.resume(Either.Failure(RuntimeFailure(false, 1, "error", Exception())))
                    }
                }
            }

            // The three fetches run concurrently, so their completion order varies from call to
            // call and decides the order of the failures map.
            coroutineScope.launch {
                getVaccineCertificates(jobsCompletion)
            }
            coroutineScope.launch {
                getNormeliaTestResults(jobsCompletion)
            }
            coroutineScope.launch {
                getCountryTestResults(jobsCompletion)
            }
        }

    /**
     * Exactly one of the two chained callbacks is expected to run, and each one reports job index
     * 0 to the completion.
     */
    internal suspend fun getVaccineCertificates(jobsCompletion: JobsCompletion) {
        vaccineCertificateRepository.get()
            .onFailure {
                failures[VACCINE_CERTIFICATE_JOB] = it
                jobsCompletion.complete(VACCINE_CERTIFICATE_JOB, CompletedJob(false, Unit))
            }
            .onSuccess {
                vaccineList = it
                jobsCompletion.complete(VACCINE_CERTIFICATE_JOB, CompletedJob(true, Unit))
            }
    }

    internal suspend fun getNormeliaTestResults(jobsCompletion: JobsCompletion) {
        normeliaCredentialsRepository.getAllTestResults()
            .onFailure {
                failures[NORMELIA_TEST_RESULT_JOB] = it
                jobsCompletion.complete(NORMELIA_TEST_RESULT_JOB, CompletedJob(false, Unit))
            }
            .onSuccess {
                // Null attributes are dropped here, so the Normelia extraction never meets a null
                // entry.
                normeliaTestResultsList = it.filterNotNull()
                jobsCompletion.complete(NORMELIA_TEST_RESULT_JOB, CompletedJob(true, Unit))
            }
    }

    internal suspend fun getCountryTestResults(jobsCompletion: JobsCompletion) {
        testCertificateRepository.get()
            .onFailure {
                failures[COUNTRY_TEST_RESULT_JOB] = it
                jobsCompletion.complete(COUNTRY_TEST_RESULT_JOB, CompletedJob(false, Unit))
            }
            .onSuccess {
                countryTestResultsList = it
                jobsCompletion.complete(COUNTRY_TEST_RESULT_JOB, CompletedJob(true, Unit))
            }
    }

    /**
     * The certificate's date comes from its last vaccination event, reformatted from the dashed to
     * the spaced medium date pattern.
     */
    internal fun extractVaccineItems(): List<RecyclerItem> {
        // filter out incorrect data
        val vaccines = vaccineList.filter { certificate ->
            val date = certificate.vaccinationEventList?.lastOrNull()?.dateOfVaccination
            // A certificate whose last event has no date, or a blank one, is excluded and consumes
            // no id.
            !date.isNullOrBlank()
        }
            .map { vaccine ->
                val dateTimeConverter = DateTimeConverter().from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
                    .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
                val vaccineTakenDate = vaccine.vaccinationEventList?.lastOrNull()?.dateOfVaccination ?: ""
                val formattedTakenDate =
                    dateTimeConverter.convert(
                        vaccineTakenDate,
                        vaccine.vaccinationEventList?.lastOrNull()?.dateOfVaccination ?: ""
                    )
                // Numbering happens inside map, so items get ids before their header does.
                VaccineItem(
                    itemId++,
                    R.string.vaccine_certificate_title,
                    formattedTakenDate,
                    vaccine.uniqueIdentifierID.orEmpty()
                )
            }.toMutableList<RecyclerItem>()
        if (vaccines.isNotEmpty()) {
            // The header is added after the items are numbered. With itemId at 0 and two vaccines,
            // the items get 0 and 1 and the header gets 2, yet the header is shown first.
            vaccines.add(0, HeaderItem(itemId++, R.string.health_title_vaccines))
        }
        return vaccines
    }

    internal fun extractTestResultItems(): List<RecyclerItem> {
        val testResultsItems = mutableListOf<RecyclerItem>()
        // Normelia results come before country results under a single tests header.
        testResultsItems.addAll(extractNormeliaTestResultItems() + extractCountryTestResultItems())

        // As with vaccines, the header is created only when there is at least one result, and its
        // id comes after its rows' ids.
        if (testResultsItems.size > 0) {
            //Adding health tests title
            testResultsItems.add(0, HeaderItem(itemId++, R.string.health_title_tests))
        }
        return testResultsItems
    }

    private fun extractNormeliaTestResultItems(): List<RecyclerItem> {
        return normeliaTestResultsList.map {
            // Normelia dates are parsed as ISO 8601 and shown with the spaced medium date pattern.
            val dateTimeConverter = DateTimeConverter().from(DateTimePattern.LOCAL_ISO_8601)
                .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
            val formattedTakenDate =
                dateTimeConverter.convert(it.resultDate, it.resultDate)
            TestResultsItem(
                itemId++,
                R.string.health_result_covid_test_result,
                formattedTakenDate,
                HealthResultStyle.valueOf(it.testResult!!.uppercase()),
                it.messageId
            )
        }
    }

    /**
     * Only the first testData entry of each certificate is read. first() throws when that list is
     * empty.
     */
    private fun extractCountryTestResultItems(): List<RecyclerItem> =
        countryTestResultsList.map { testCertificate ->
            val dateTimeConverter = DateTimeConverter().from(DateTimePattern.OFFSET_RFC_DATE_TIME)
                .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
            val formattedTakenDate =
                dateTimeConverter.convert(
                    testCertificate.testData.first().takenDate,
                    testCertificate.testData.first().takenDate
                )
            // Unlike Normelia rows, country rows pass an empty message id and also carry the
            // issuing country and the certificate's base64 QR code.
            TestResultsItem(
                itemId++,
                R.string.health_result_covid_test_result,
                formattedTakenDate,
                HealthResultStyle.valueOf(testCertificate.testData.first().testResult!!.uppercase()),
                "",
                testCertificate.testData.first().country,
                testCertificate.base64qrCode
            )
        }

    /**
     * These indices serve both as job identifiers for JobsCompletion and as keys into the failures
     * map.
     */
    companion object {
        private const val VACCINE_CERTIFICATE_JOB = 0
        private const val NORMELIA_TEST_RESULT_JOB = 1
        private const val COUNTRY_TEST_RESULT_JOB = 2
    }
}
