/*
 * Builds an ok-to-travel request for a list of flights and returns the string-keyed status map
 * from OkToTravelStatusRepository. getOkToTravelStatusInfo starts three fetches: vaccine
 * certificates, Normelia test results and country test results. Each fetch stores its converted
 * HealthCredentialAttributes in a member list and reports to a shared JobsCompletion under its own
 * job index. The callback handed to JobsCompletion then loads the encrypted passport, merges the
 * three lists, turns flights and credentials into OkToTravelStatusParams and resumes the suspended
 * caller with the repository's answer. The member lists are written by the fetchers and read by
 * that callback, so the fetchers must finish writing before it runs.
 */
package org.dorrolio.tpa.app.flights.usecase

import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.oktotravel.status.FlightSegmentParams
import org.dorrolio.tpa.components.repository.oktotravel.status.HealthCredentialParams
import org.dorrolio.tpa.components.repository.oktotravel.status.JourneyParams
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatus
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusParams
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Gathers the user's vaccine certificates, Normelia test results and country test results, then
 * asks OkToTravelStatusRepository for a status map covering the given flights. Results are held in
 * member lists between steps, so one instance should serve one request at a time.
 */
class TravelStatusFetcherUseCase : BaseUseCase {

    /**
     * Job indices 0 to 2 identify the three fetches inside a JobsCompletion created with size 3,
     * so a further fetch needs both a new index and a larger size.
     */
    companion object {
        private const val VACCINE_CERTIFICATE_JOB = 0
        private const val NORMELIA_TEST_RESULT_JOB = 1
        private const val COUNTRY_TEST_RESULT_JOB = 2
        /**
         * Heads every credential id built in getCredentialId that includes a country.
         */
        private const val COUNTRY_PREFIX = "QR-"
        /**
         * Marks vaccine credentials when they are built, and is also the test that picks the
         * vaccine id format in getCredentialId.
         */
        private const val VACCINATION_TEST_TYPE = "COVID19vaccination"
        /**
         * Joined with the dose number to form the result text, e.g. "Dose" and 2 give "Dose2".
         */
        private const val DOSE_PREFIX = "Dose"
    }

    /**
     * Koin's inject delegate resolves each dependency lazily on first access, so a missing
     * definition fails at first use rather than at construction.
     */
    private val normeliaCredentialsRepository by inject<NormeliaCredentialsRepository>()
    private val testCertificateRepo by inject<DownloadTestCertificateRepository>()
    private val vaccineCertificateRepo by inject<DownloadVaccineCertificateRepository>()
    private val okToTravelStatusRepository by inject<OkToTravelStatusRepository>()
    private val documentsRepository by inject<DocumentsRepository>()
    private val loginHandler by inject<LoginHandler>()
    private val dateFormatter by inject<DateToDayMonthYearFormatter>()

    /**
     * Entries are null for vaccine certificates with no vaccination event, and the merge step
     * drops them with filterNotNull.
     */
    private var vaccineList: List<HealthCredentialAttributes?> = emptyList()
    /**
     * Each fetch replaces its list rather than appending to it, so values from an earlier request
     * are overwritten.
     */
    private var normeliaTestResultsList: List<HealthCredentialAttributes> = emptyList()
    private var countryTestResultsList: List<HealthCredentialAttributes> = emptyList()

    /**
     * Suspends until the continuation is resumed in one of three ways: with a remote-data error if
     * the passport read fails, with the status repository's failure passed through, or with
     * Either.Success holding okToTravelStatus.map. The final step is launched on the uiScope
     * supplied by createContextualSuspend.
     */
    suspend fun getOkToTravelStatusInfo(flights: List<Flight>) =
        createContextualSuspend<Either<RuntimeFailure, Map<String, OkToTravelStatus?>>> { uiScope, continuation ->
            val jobsCompletion =
                JobsCompletion(size = 3, onAllJobsComplete = { completedJobs ->
                    uiScope.launch {
                        // The passport is read only inside the completion callback because its
                        // nationality, birth date and expiry go into the same request as the
                        // merged credentials.
                        documentsRepository.getEncryptedPassportInformation()
                            .onFailure {
                                // A passport failure is replaced by remoteDataReceivedError
                                // wrapping a new empty Exception, so the caller gets that error
                                // rather than the repository's own.
                                continuation.resume(
                                    RepoErrorConstants.remoteDataReceivedError(
                                        Exception()
                                    )
                                )
                            }.onSuccessLaunch(uiScope) { encryptedPassport ->
                                val credentials = countryTestResultsList.filterNotNull() +
                                        normeliaTestResultsList.filterNotNull() +
                                        vaccineList.filterNotNull()
                                // Credentials are sent country results first, then Normelia
                                // results, then vaccines. Null vaccine entries were dropped just
                                // above.
                                okToTravelStatusRepository.get(
                                    getOkToTravelStatusParams(
                                        flights,
                                        credentials,
                                        encryptedPassport
                                    )
                                ).onFailurePass(continuation)
                                    .onSuccess { okToTravelStatus ->
                                        continuation.resume(Either.Success(okToTravelStatus.map))
                                    }
                            }
                    }
                })
            // These fetchers are awaited one after another, but the status request itself is sent
            // from the JobsCompletion callback above, not after these lines return.
            getVaccineCertificates(jobsCompletion)
            getNormeliaTestResults(jobsCompletion)
            getCountryTestResults(jobsCompletion)
        }

    /**
     * Get unified test results list
     */
    private suspend fun getNormeliaTestResults(jobsCompletion: JobsCompletion) {
        // The list is assigned only inside onSuccess, so on failure it keeps its previous value
        // while onFailurePass hands the failure to jobsCompletion under NORMELIA_TEST_RESULT_JOB.
        normeliaCredentialsRepository.getAllTestResults()
            .onFailurePass(NORMELIA_TEST_RESULT_JOB, jobsCompletion)
            .onSuccess { people ->
                normeliaTestResultsList = people.filterNotNull()
                // The raw people list, nulls included, goes into CompletedJob, but the merge step
                // reads the member list, not this payload.
                jobsCompletion.complete(
                    NORMELIA_TEST_RESULT_JOB,
                    CompletedJob(true, people)
                )
            }
    }

    private suspend fun getCountryTestResults(jobsCompletion: JobsCompletion) {
        val userId = loginHandler.getActiveAccount()
        // With no active account, the repository is skipped and the job completes with an empty
        // list, so JobsCompletion still receives all three reports.
        if (userId == null) {
            countryTestResultsList = emptyList()
            jobsCompletion.complete(
                COUNTRY_TEST_RESULT_JOB,
                CompletedJob(true, emptyList<Nothing>())
            )
        } else {
            // Each certificate becomes one credential built from the first entry of its testData,
            // and first() throws NoSuchElementException when testData is empty. userId is passed
            // positionally as the first constructor argument.
            testCertificateRepo.get()
                .onFailurePass(COUNTRY_TEST_RESULT_JOB, jobsCompletion)
                .onSuccess { people ->
                    countryTestResultsList = people.map {
                        HealthCredentialAttributes(
                            userId,
                            messageId = it.uniqueIdentifierID,
                            resultDate = it.testData.first().takenDate,
                            takenDate = it.testData.first().takenDate,
                            testMethod = it.testData.first().testName,
                            testResult = it.testData.first().testResult,
                            testType = it.testData.first().testType,
                            country = it.testData.first().country
                        )
                    }
                    jobsCompletion.complete(
                        COUNTRY_TEST_RESULT_JOB,
                        CompletedJob(true, people)
                    )
                }
        }
    }

    private suspend fun getVaccineCertificates(jobsCompletion: JobsCompletion) {
        val userId = loginHandler.getActiveAccount()
        // Mirrors the country fetch: no active account means an empty vaccine list and an
        // immediate completion under VACCINE_CERTIFICATE_JOB.
        if (userId == null) {
            vaccineList = emptyList()
            jobsCompletion.complete(
                VACCINE_CERTIFICATE_JOB,
                CompletedJob(true, emptyList<Nothing>())
            )
        } else {
            vaccineCertificateRepo.get()
                .onFailurePass(VACCINE_CERTIFICATE_JOB, jobsCompletion)
                .onSuccess { people ->
                    vaccineList = people.map {
                        // Only the last vaccination event of each certificate is used, and a null
                        // or empty event list yields a null entry. The vaccination date is
                        // converted with convertDateToTimestamp for both date fields, and
                        // doseNumber 3 gives the result "Dose3".
                        it.vaccinationEventList?.lastOrNull()?.let { event ->
                            HealthCredentialAttributes(
                                userId,
                                messageId = it.uniqueIdentifierID,
                                resultDate = dateFormatter.convertDateToTimestamp(event.dateOfVaccination),
                                takenDate = dateFormatter.convertDateToTimestamp(event.dateOfVaccination),
                                testMethod = event.manufacturer,
                                testResult = DOSE_PREFIX + it.doseNumber,
                                testType = VACCINATION_TEST_TYPE,
                                country = event.countryOfVaccination
                            )
                        }
                    }
                    jobsCompletion.complete(
                        VACCINE_CERTIFICATE_JOB,
                        CompletedJob(true, people)
                    )
                }
        }
    }

    /**
     * Credentials and flights are mapped independently, each keeping its list order, and the
     * passport supplies the three traveller fields.
     */
    internal fun getOkToTravelStatusParams(
        flights: List<Flight>,
        healthCredential: List<HealthCredentialAttributes>,
        encryptedPassport: EncryptedPassport
    ): OkToTravelStatusParams {
        val healthCredentialParams = getHealthCredentialParams(healthCredential)
        val flightSegmentParams: List<FlightSegmentParams> = flights.map { trip ->
            mapFlightToFlightSegmentParams(trip)
        }
        return OkToTravelStatusParams(
            healthCredentialParams,
            flightSegmentParams,
            encryptedPassport.nationality,
            encryptedPassport.birthDate,
            encryptedPassport.passportExpiry
        )
    }

    private fun mapFlightToFlightSegmentParams(flight: Flight): FlightSegmentParams {
        // A flight with no journey gets an empty id, index 0 and totalSegments 0. The other fields
        // come straight from the operating carrier and the origin and destination airports.
        return FlightSegmentParams(
            journeyParams = JourneyParams(
                id = flight.journey?.id.orEmpty(),
                index = flight.journey?.index ?: 0,
                totalSegments = flight.journey?.totalSegments ?: 0
            ),
            segmentId = flight.id,
            flightNumber = flight.carriers.operating.flightNumber,
            origin = flight.airports.originDeparture.code,
            destination = flight.airports.destination.code,
            departureDate = flight.airports.originDeparture.scheduledDepartureLocalDatetime,
            arrivalDate = flight.airports.destination.scheduledArrivalLocalDatetime,
            carrier = flight.carriers.operating.code,
            destinationCityName = flight.airports.destination.cityName,
            originCityName = flight.airports.originDeparture.cityName,
        )
    }

    private fun getHealthCredentialParams(healthCredentials: List<HealthCredentialAttributes>): List<HealthCredentialParams> {
        // Produces one HealthCredentialParams per credential, in the same order. The country and
        // vaccine credentials built in this class pass no technique or language, so those fields
        // hold the constructor's defaults.
        return healthCredentials.map { healthCredential ->
            HealthCredentialParams(
                id = getCredentialId(healthCredential),
                type = healthCredential.testType,
                takenDate = healthCredential.takenDate,
                resultDate = healthCredential.resultDate,
                result = healthCredential.testResult,
                technique = healthCredential.testTechnique,
                method = healthCredential.testMethod,
                language = healthCredential.testLanguage,
                typeIssueCountryCode = healthCredential.country
            )
        }
    }

    /**
     * Vaccination credential ids are "QR-<COUNTRY_CODE>-<TEST_TYPE>-<TAKEN_DATE>"; other ids are
     * "QR-<COUNTRY_CODE>-<MESSAGE_ID>", or only the message id when no country is set
     */
    private fun getCredentialId(healthCredentialAttributes: HealthCredentialAttributes): String =
        if (healthCredentialAttributes.testType == VACCINATION_TEST_TYPE) {
            // For country "GB" and takenDate T this gives "QR-GB-COVID19vaccination-T". No
            // messageId is used, so two vaccine credentials with the same country and date share
            // an id, and a null country is concatenated as the text "null".
            COUNTRY_PREFIX +
                    healthCredentialAttributes.country +
                    "-" +
                    healthCredentialAttributes.testType +
                    "-" +
                    healthCredentialAttributes.takenDate
        } else if (healthCredentialAttributes.country.isNullOrBlank()) {
            // A null or blank country falls back to the bare messageId, e.g. "abc" stays "abc".
            healthCredentialAttributes.messageId
        } else {
            // For example, country "FR" and messageId "abc" give "QR-FR-abc".
            COUNTRY_PREFIX +
                    healthCredentialAttributes.country +
                    "-" +
                    healthCredentialAttributes.messageId
        }
}
