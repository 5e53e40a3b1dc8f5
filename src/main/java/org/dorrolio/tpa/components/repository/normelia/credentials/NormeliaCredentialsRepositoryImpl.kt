package org.dorrolio.tpa.components.repository.normelia.credentials

import com.google.gson.JsonArray
import com.google.gson.JsonParser

import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import org.dorrolio.contactless.base.IataApiError
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.credentials.model.V1PseudonymousModelsCredentialsMimeDataContent
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelInternalSegments
import org.dorrolio.contactless.services.verity.issuecredential.request.PassportCredentialRequest
import org.dorrolio.tpa.components.local.database.NormeliaDao
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.map.TestCertificateMapper
import org.dorrolio.tpa.components.repository.normelia.credentials.map.VaccineCertificateMapper
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.fromJson
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import org.dorrolio.tpa.core.utils.Base64Standard
import org.koin.core.component.inject

class NormeliaCredentialsRepositoryImpl :
    Repository<Unit, Unit>(), NormeliaCredentialsRepository {

    companion object {

        private const val IATA_PASSPORT_CREDENTIAL = "Passport Credential"
        private const val IATA_MRZ_PASSPORT_CREDENTIAL = "MRZ Passport Credential"
        private const val OK_TO_TRAVEL_CREDENTIAL = "Ok To Travel Credential"
        private const val TEST_CREDENTIAL = "Test Certificate Credential"
        private const val VACCINE_CREDENTIAL = "Vaccine Certificate Credential"

        /**
         * 15 000 ms. This is an internal var, so code in the same module can change the wait used
         * by every offer check.
         */
        internal var CHECK_CREDENTIALS_TIME_OUT = TimeUnit.SECONDS.toMillis(15L)

        /**
         * TimeUnit.DAYS.toDays(3) is simply 3.
         */
        private val DAYS_RESULTS_ARE_VALID = TimeUnit.DAYS.toDays(3)
    }

    private val normeliaRepo: NormeliaRepository by inject()
    private val normeliaDao: NormeliaDao by inject()

    private val base64Standard: Base64Standard = Base64Standard()

    private val testCertificateMapper: TestCertificateMapper by inject()

    private val vaccineCertificateMapper: VaccineCertificateMapper by inject()

    override suspend fun issuePassportCredentials(
        passportDg1File: String,
        passportDg2File: String,
        passportSODFile: ByteArray
    ): Either<RuntimeFailure, String> = createContextualSuspend {

        // Request the passport credential
        remoteTask {
            // A failed request is only logged. The offer check below still runs and can accept an
            // offer that is already pending.
            normeliaRepo.issuePassportCredential(
                getPassportCredentialRequest(passportDg1File, passportDg2File, passportSODFile)
            )
        }.onFailure {
            logNormeliaError(it)
        }

        val connectionForCredentialOffer = normeliaDao.getConnection()

        // Accept the offer that was sent for the request
        return@createContextualSuspend checkForCredentials(connectionForCredentialOffer?.accountId.orEmpty())
    }

    override suspend fun issueMrzPassportCredentials(mrzPassportRequestData: MRZPassportRequestData): Either<RuntimeFailure, String> =
        createContextualSuspend {
            remoteTask {
                normeliaRepo.issueMrzPassportCredential(
                    dg1 = mrzPassportRequestData.dg1,
                    issuedAt = mrzPassportRequestData.issuedAt,
                    passportIssuingCountry = mrzPassportRequestData.passportIssuingCountry,
                    passportExpirationDate = mrzPassportRequestData.passportExpirationDate,
                    familyName = mrzPassportRequestData.familyName,
                    givenNames = mrzPassportRequestData.givenNames,
                    dateOfBirth = mrzPassportRequestData.dateOfBirth,
                    passportNumber = mrzPassportRequestData.passportNumber,
                    gender = mrzPassportRequestData.gender,
                    nationality = mrzPassportRequestData.nationality
                )
            }.onFailure {
                logNormeliaError(it)
            }

            val connectionForCredentialOffer = normeliaDao.getConnection()

            return@createContextualSuspend checkForCredentials(connectionForCredentialOffer?.accountId.orEmpty())
        }

    override suspend fun issueOkToTravelCredentials(okToTravelRequestData: OkToTravelRequestData): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> =
        createContextualSuspend {
            remoteTask {
                normeliaRepo.issueOkToTravelCredential(
                    journeyId = okToTravelRequestData.journeyId,
                    bookingRef = okToTravelRequestData.bookingRef,
                    segments = okToTravelRequestData.flightSegments
                )
            }.onFailure {
                logNormeliaError(it)
            }

            val connectionForCredentialOffer = normeliaDao.getConnection()

            return@createContextualSuspend checkForOkToTravelCredential(
                connectionForCredentialOffer?.accountId.orEmpty(),
                okToTravelRequestData.journeyId
            )
        }

    override suspend fun issueVaccineCertificateCredentials(
        vaccineCertificateRequestData: VaccineCertificateRequestData
    ): Either<RuntimeFailure, String> =
        createContextualSuspend {
            // Request the vaccine certificate credential
            remoteTask { normeliaRepo.issueVaccineCertificateCredential(vaccineCertificateRequestData) }
                .onFailure { logNormeliaError(it) }

            // Get remote connections
            val connectionsResponse = normeliaRepo.connections()

            // A failed connections call is treated as no connections. The offer check then finds
            // nothing, and the method returns the "No pending" error.
            val connections = connectionsResponse.getSuccessData(emptyList())

            // Get local connection
            val localConnection = normeliaDao.getConnection()

            // Find remote connection that matches the local one and it is not auto issue.
            val remoteConnectionForVaccine =
                connections.firstOrNull { (it.id == localConnection?.id) && !it.autoIssue }

            // Get remote credential offers
            val credentialOffersResponse =
                checkCredentialOffers(listOf(remoteConnectionForVaccine), listOf(), CHECK_CREDENTIALS_TIME_OUT)

            val credentialOffers = credentialOffersResponse.getSuccessData(emptyList())

            // Filter remote list by vaccine credential type
            val credentialOffer =
                credentialOffers.firstOrNull { it.definition?.name == VACCINE_CREDENTIAL }
                    ?: return@createContextualSuspend issueError<String, RuntimeFailure>("No pending vaccine credential offers to accept, force exit.")

            val credentialResponse: Either<RuntimeFailure, String> =
                acceptCredentialOffer(
                    localConnection?.accountId.orEmpty(),
                    localConnection,
                    credentialOffer
                )

            return@createContextualSuspend credentialResponse
        }

    override suspend fun issueTestCertificateCredentials(
        testCertificateRequestData: TestCertificateRequestData
    ): Either<RuntimeFailure, String> =
        createContextualSuspend {
            // Request the test certificate credential
            remoteTask { normeliaRepo.issueTestCertificateCredential(testCertificateRequestData) }
                .onFailure { logNormeliaError(it) }

            // Get remote connections
            val connectionsResponse = normeliaRepo.connections()

            val connections = connectionsResponse.getSuccessData(emptyList())

            // Get local connection
            val localConnection = normeliaDao.getConnection()

            // Find remote connection that matches the local one and it is not auto issue.
            val remoteConnectionForTest =
                connections.firstOrNull { (it.id == localConnection?.id) && !it.autoIssue }

            // Get remote credential offers
            val credentialOffersResponse =
                checkCredentialOffers(listOf(remoteConnectionForTest), listOf(), CHECK_CREDENTIALS_TIME_OUT)

            val credentialOffers = credentialOffersResponse.getSuccessData(emptyList())

            // Filter remote list by test credential type
            val credentialOffer =
                credentialOffers.firstOrNull { it.definition?.name == TEST_CREDENTIAL }
                    ?: return@createContextualSuspend issueError<String, RuntimeFailure>("No pending Test Certificate credential offers to accept.")

            val credentialResponse: Either<RuntimeFailure, String> =
                acceptCredentialOffer(
                    localConnection?.accountId.orEmpty(),
                    localConnection,
                    credentialOffer
                )

            return@createContextualSuspend credentialResponse
        }

    private fun getPassportCredentialRequest(
        passportDg1File: String,
        passportDg2File: String,
        passportSODBody: ByteArray
    ): PassportCredentialRequest {
        val dateTimeConverter = DateTimeConverter().from(DateTimePattern.LONG).to(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
        // The current time in epoch millis is converted from the LONG pattern to a dashed date.
        val issuedAt = System.currentTimeMillis()
        val finalIssuedAt = dateTimeConverter.convert(issuedAt, "")

        return PassportCredentialRequest(
            dg1 = passportDg1File,
            dg2 = passportDg2File,
            sod = base64Standard.encode(passportSODBody),
            issuedAt = finalIssuedAt
        )
    }

    private suspend fun checkForOkToTravelCredential(
        activeAccount: String,
        journeyId: String
    ): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> =
        createContextualSuspend {
            val remoteConnectionsResponse = normeliaRepo.connections()

            val remoteConnections = remoteConnectionsResponse.getSuccessData(emptyList())
            val localConnection = normeliaDao.getConnection()

            // Check if connection exists in Normelia portal
            val remoteConnectionForOktCredentialOffer =
                remoteConnections.firstOrNull { (it.id == localConnection?.id) && !it.autoIssue }

            // Get Credential offers
            val credentialOffersResponse =
                checkCredentialOffers(listOf(remoteConnectionForOktCredentialOffer), listOf(), CHECK_CREDENTIALS_TIME_OUT)
            val credentialOffers = credentialOffersResponse.getSuccessData(emptyList())

            val okToTravelCredentialOffer =
                credentialOffers.firstOrNull { (it.definition?.name == OK_TO_TRAVEL_CREDENTIAL) }
                    ?: return@createContextualSuspend issueError<List<OkToTravelCredentialIssued>, RuntimeFailure>("No pending Ok To Travel credential offers to accept.")

            val okToTravelCredential =
                acceptOkToTravelCredentialOffer(
                    activeAccount,
                    localConnection,
                    okToTravelCredentialOffer
                )

            // getOkToTravelCredentialIssueItem returns at most one item. This only succeeds when
            // that item belongs to the requested journey.
            val hasJourneyCredential = okToTravelCredential.getSuccessData(
                emptyList()
            ).firstOrNull { it.journeyId == journeyId } != null

            if (!hasJourneyCredential) {
                return@createContextualSuspend issueError<List<OkToTravelCredentialIssued>, RuntimeFailure>("No Ok To Travel credential issued for this journey.")
            }

            return@createContextualSuspend okToTravelCredential
        }

    private suspend fun checkForCredentials(activeAccount: String): Either<RuntimeFailure, String> =
        createContextualSuspend {
            val remoteConnectionsResponse = normeliaRepo.connections()

            val remoteConnections = remoteConnectionsResponse.getSuccessData(emptyList())
            val localConnection = normeliaDao.getConnection()
            // Check if connection exists in Normelia portal
            val remoteConnectionForCredentials =
                remoteConnections.firstOrNull { (it.id == localConnection?.id) && !it.autoIssue }

            // Get Credential offers
            val credentialOffersResponse =
                checkCredentialOffers(listOf(remoteConnectionForCredentials), listOf(), CHECK_CREDENTIALS_TIME_OUT)
            val credentialOffers = credentialOffersResponse.getSuccessData(emptyList())
            val passportCredentialOffer =
                credentialOffers.firstOrNull { (it.definition?.name == IATA_PASSPORT_CREDENTIAL) || (it.definition?.name == IATA_MRZ_PASSPORT_CREDENTIAL) }

            // When there is no passport offer, this returns a success holding an empty string, not
            // a failure.
            val credential = if (passportCredentialOffer != null) {
                acceptCredentialOffer(activeAccount, localConnection, passportCredentialOffer)
            } else {
                "".toSuccess()
            }

            return@createContextualSuspend credential
        }

    private suspend fun acceptOkToTravelCredentialOffer(
        activeAccount: String,
        connectionForCredentialOffer: LocalConnection?,
        credentialOffer: CredentialOffer?,
    ): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> =
        createContextualSuspend {
            // The result of the accept call is ignored. The issued list is read back from the Ok
            // To Travel cache by offer id, and it is empty when no entry is found.
            acceptCredentialOffer(
                activeAccount,
                connectionForCredentialOffer,
                credentialOffer
            )

            // Read back the cached Ok To Travel credential offer
            val savedCredentialIssued = credentialOffer?.let { okToTravelCredentialOffer ->
                normeliaDao.getOkToTravelCredentialOfferCache(okToTravelCredentialOffer.id)?.let { localCredentialOffer ->
                    getOkToTravelCredentialIssueItem(localCredentialOffer)
                }
            }.orEmpty()
            return@createContextualSuspend savedCredentialIssued.toSuccess()
        }

    private suspend fun getOkToTravelCredentialIssueItem(
        localCredentialOffer: LocalCredentialOffer
    ): List<OkToTravelCredentialIssued> {
        val cert = localCredentialOffer.serialized
        val repoOkTOCertificate = fromJson<RepositoryCredentialOfferData>(
            cert
        )

        val flightSegments =
            repoOkTOCertificate?.data?.holder?.state?.finished?.offer?.credentialPreview?.attributes?.find {
                it.name == "flightSegments"
            }?.value.orEmpty().replace("\\", "")

        fromJson<OkToTravelInternalSegments>(flightSegments)?.run {
            // The journey id falls back to bookingRef when there are no segments or the first
            // segment has no journey.
            val journeyId = this.flightSegments.firstOrNull()?.journey?.id ?: bookingRef

            val credentialIssued =
                repoOkTOCertificate?.data?.holder?.state?.finished?.credentialId ?: ""

            return listOf(
                OkToTravelCredentialIssued(
                    journeyId = journeyId,
                    credentialId = credentialIssued
                )
            )
        }
        // An empty or unparseable attribute gives an empty list, never a failure.
        return emptyList()
    }

    private suspend fun acceptCredentialOffer(
        activeAccount: String,
        connectionForCredentialOffer: LocalConnection?,
        credentialOffer: CredentialOffer?
    ): Either<RuntimeFailure, String> =
        createContextualSuspend {
            if (credentialOffer == null) {
                return@createContextualSuspend issueError<String, RuntimeFailure>("No credential offer to accept.")
            }

            val credentialResponse =
                remoteTask<RuntimeFailure, CredentialOffer> {
                    normeliaRepo.pseudonym.credentials.acceptCredentialOffer(
                        connectionForCredentialOffer?.id.orEmpty(),
                        credentialOffer.id
                    )
                }

            // A failed accept leaves this null. The offer is still stored below, with an empty
            // credential id and an empty serialized value.
            val credentialOfferData =
                credentialResponse.getSuccessData(null)

            val localCredentialOffer = credentialOffer.toLocalCredentialOffer(
                accountId = activeAccount,
                connectionId = connectionForCredentialOffer?.id.orEmpty(),
                credentialId = credentialOfferData?.id.orEmpty(),
                serialized = credentialOfferData?.serialized.orEmpty(),
                credentialOfferType = credentialOffer.definition?.name.orEmpty(),
                acceptedTime = System.currentTimeMillis()
            )

            // Ok To Travel offers go to their own cache, not the general offer table. The id
            // returned is the credentialId parsed from the serialized offer, not the id from the
            // accept response.
            if (credentialOffer.definition?.name == OK_TO_TRAVEL_CREDENTIAL) {
                normeliaDao.insertOrUpdateOkToTravelCredentialOfferCache(localCredentialOffer)
                return@createContextualSuspend getOkToTravelCredentialIssueItem(localCredentialOffer)
                    .firstOrNull()?.credentialId.orEmpty().toSuccess()
            }

            normeliaDao.insertOrUpdateCredentialOffers(listOf(localCredentialOffer))

            return@createContextualSuspend credentialOfferData?.id.orEmpty()
                .toSuccess()
        }

    override suspend fun getTestCredentials(connections: List<Connection>): Either<RuntimeFailure, HealthCredentialAttributes> =
        createContextualSuspend {

            // Get local connection
            val localConnection = normeliaDao.getConnection()

            // Find remote connection that matches the local one and it is not auto issue.
            val remoteConnectionForTest =
                connections.firstOrNull { (it.id == localConnection?.id) && !it.autoIssue }

            // Get remote credential offers
            val credentialOffersResponse =
                checkCredentialOffers(listOf(remoteConnectionForTest), listOf(), CHECK_CREDENTIALS_TIME_OUT)
            val credentialOffers =
                credentialOffersResponse.getSuccessData(emptyList())

            // Filter remote list by test credential type
            val credentialOffer =
                credentialOffers.firstOrNull { it.definition?.name == TEST_CREDENTIAL }
                    ?: return@createContextualSuspend issueError<HealthCredentialAttributes, RuntimeFailure>("No pending Test Certificate credential offers to accept, force exit.")

            // Accept offer
            val credentialResponse: Either<RuntimeFailure, String> =
                acceptCredentialOffer(localConnection?.accountId.orEmpty(), localConnection, credentialOffer)

            // A failed accept is reported as a successful no-data result, so callers never see
            // this failure.
            if (credentialResponse.isFailure) {
                return@createContextualSuspend vaccineCertificateMapper.noData().toSuccess()
            }

            val responseCredentialId: String = credentialResponse.getSuccessData("")

            return@createContextualSuspend getTestResultAttributes(responseCredentialId)
        }

    private suspend fun checkCredentialOffers(
        connections: List<Connection?>,
        existingCredentialOffers: List<CredentialOffer>,
        timeout: Long
    ): Either<RuntimeFailure, List<CredentialOffer>> =
        createContextualSuspend {
            coroutineScope {
                val deferredCredentialOffer = CompletableDeferred<List<CredentialOffer>>()

                val credentialOfferJob =
                    createRemoteCheckCredentialOffersJob(
                        connections,
                        existingCredentialOffers,
                        this
                    ) {
                        // Only a success completes the deferred. The fetch job always reports a
                        // success, so the await below ends as soon as the job finishes.
                        it.onSuccess { credentialOffers ->
                            deferredCredentialOffer.complete(credentialOffers)
                        }
                    }

                try {
                    // The timeout covers both the wait for the fetch job and the local insert of
                    // the offers it returned. If either takes longer than the timeout, the result
                    // comes from the fallback branch below instead.
                    withTimeout(timeout) {
                        val credentialOfferList = deferredCredentialOffer.await()
                        normeliaDao.insertOrUpdateCredentialOffers(credentialOfferList.map { offer ->
                            offer.toLocalCredentialOffer(connectionId = offer.connectionId.orEmpty())
                        })
                        credentialOfferList.toSuccess()
                    }
                } catch (timeoutCancelledException: TimeoutCancellationException) {
                    // The fetch job is a child of this coroutineScope. It is cancelled here,
                    // otherwise the scope would not return until every connection had been
                    // queried. When existingCredentialOffers is empty, as it is for every caller
                    // here, the offers already cached in the DAO are returned.
                    credentialOfferJob.cancel()
                    // Fall back to the cached offers when nothing was passed in
                    existingCredentialOffers.onEmptySuspend {
                        normeliaDao.getCredentialOffers().map {
                            it.toCredentialOffer()
                        }
                    }.toSuccess()
                }
            }
        }

    private fun createRemoteCheckCredentialOffersJob(
        connections: List<Connection?>,
        existingCredentialOffers: List<CredentialOffer>,
        coroutineScope: CoroutineScope,
        callback: (Either<RuntimeFailure, List<CredentialOffer>>) -> Unit
    ): Job = coroutineScope.launch {
        val nextList = mutableListOf<CredentialOffer>()
        // Null connections are skipped, so listOf(null) finishes at once with only
        // existingCredentialOffers. A connection whose fetch fails adds nothing and raises no
        // error.
        connections.filterNotNull().forEach { connection ->
            remoteTask { normeliaRepo.pseudonym.connections.getCredentialOffers(connectionId = connection.id) }
                .onSuccess {
                    nextList.addAll(it)
                }
        }

        callback(
            (existingCredentialOffers + nextList)
                .toSuccess()
        )
    }

    override suspend fun getTestResultForAllFlights(flightDetailsItemList: List<FlightItinerary>): Either<RuntimeFailure, List<TestResultAndFlightItinerary>> =
        createContextualSuspend {
            // Get local list of the PCR tests saved
            val allLocalTests = normeliaDao.getLocalCertificateTestResult().orEmpty()

            // Get local PCR list
            val pcrList = getAllTestResults().getSuccessData(emptyList())

            val testResultAndFlightItinerary = flightDetailsItemList.map {
                // Each flight gets the newest local test that passes the day check. When no test
                // matches, or no fetched result has the same id, the entry holds no-data.
                val localTest = getTestForTheFlight(allLocalTests, it.departureDate)
                val test =
                    pcrList.firstOrNull { test -> localTest != null && test.id == localTest.id }
                TestResultAndFlightItinerary(
                    pcrTestResult = test.orNoData(),
                    flightItinerary = it
                )
            }

            return@createContextualSuspend testResultAndFlightItinerary.toSuccess()
        }

    override suspend fun getAllTestResults(): Either<RuntimeFailure, List<HealthCredentialAttributes>> =
        createContextualSuspend {
            // Get all available credentials
            val remoteConnectionsResponse = normeliaRepo.connections()

            // Get local list of the PCR tests saved
            val pcrTestIds = normeliaDao.getLocalCertificateTestResult()?.filter { it.serialized == null }

            val remoteConnections = remoteConnectionsResponse.getSuccessData(emptyList())

            val allPcrTest = JsonArray()
            pcrTestIds?.forEach { pcrTest ->
                pcrTest.id?.let { it ->
                    val mimeDataContentType = remoteTask {
                        normeliaRepo.pseudonym.credentials.getHealthCredentialAttributes(
                            it
                        )
                    }
                    if (mimeDataContentType.isSuccess) {
                        val mimeDataContent =
                            mimeDataContentType.getSuccessData<V1PseudonymousModelsCredentialsMimeDataContent>()
                        val serializedValue = mimeDataContent?.getSerializedValue()

                        // The serialized value is stored even when it is null. A null value keeps
                        // the test in the fetch list on the next call.
                        normeliaDao.insertOrUpdateLocalCertificateTestResultsWithSerializedQrCode(
                            it,
                            serializedValue
                        )

                        if (serializedValue != null) {
                            // Gson's parseString throws on malformed JSON.
                            allPcrTest.add(JsonParser.parseString(serializedValue))
                        }
                    }
                }
            }

            // The returned date is converted to the display pattern after mapping.
            val testResultOffer = pcrTestIds?.let { offer ->
                testCertificateMapper.serialize(allPcrTest, offer, remoteConnections)
                    .map {
                        it.copy(
                            pcrTestDateTime = DateTimeConverter().from(DateTimePattern.UNKNOWN)
                                .to(DateTimePattern.OFFSET_TO_DATE_DISPLAY)
                                .convert(it.pcrTestDateTime, "")
                        )
                    }
            } ?: listOf()

            // Drop revoked tests from the local cache
            testResultOffer.forEach { healthCredentialAttributes ->
                if (healthCredentialAttributes.portalState?.name == "REVOKED") {
                    // A revoked test is removed from the local cache but is still included in the
                    // list returned below.
                    normeliaDao.removeLocalCertificateTestResult(
                        healthCredentialAttributes.id.orNoData()
                    )
                }
            }

            return@createContextualSuspend testResultOffer.toSuccess()
        }

    private fun getTestForTheFlight(
        allTests: List<LocalCredentialOffer>,
        flightDepartureDate: String
    ): LocalCredentialOffer? {
        // Tests are sorted newest first, so the most recently accepted test that passes the day
        // check is the one used for the flight.
        return allTests.sortedByDescending { it.acceptedTime }.firstOrNull {
            val departureDate = DateTimeConverter().from(DateTimePattern.LOCAL_ISO_DATE_TIME).to(DateTimePattern.LONG)
                .convertToDate(
                    flightDepartureDate,
                    OffsetDateTime.now()
                )

            val issueDate = DateTimeConverter().from(DateTimePattern.LOCAL_ISO_DATE_TIME).to(DateTimePattern.LONG)
                .convertToDate(
                    it.acceptedTime,
                    OffsetDateTime.now()
                )

            // The value is the number of whole days counted from the departure date to the
            // acceptance date. It is compared against 3.
            departureDate.until(
                issueDate,
                ChronoUnit.DAYS
            ) < DAYS_RESULTS_ARE_VALID
        }
    }

    override suspend fun getTestResultAttributes(messageId: String): Either<RuntimeFailure, HealthCredentialAttributes> =
        createContextualSuspend {
            val localCredentialOffer: LocalCredentialOffer? =
                normeliaDao.getLocalCertificateTestResultWithQrCode(messageId)

            // The cached serialized value is used first, so a stored test makes no network call.
            if (localCredentialOffer?.serialized != null) {
                val cert = localCredentialOffer.serialized
                val repoVaccineCertificate = fromJson<V1PseudonymousModelsCredentialsMimeDataContent>(
                    cert
                )
                return@createContextualSuspend vaccineCertificateMapper.toHealthCredentialAttributes(
                    repoVaccineCertificate
                ).toSuccess()
            } else {

                val healthCertificateResponse = remoteTask {
                    normeliaRepo.pseudonym.credentials.getHealthCredentialAttributes(messageId)
                }
                // A successful fetch is cached under messageId before mapping, so the next call is
                // served locally.
                if (healthCertificateResponse.isSuccess) {
                    val mimeDataContent: V1PseudonymousModelsCredentialsMimeDataContent? =
                        healthCertificateResponse.getSuccessData()
                    val cert: String? = mimeDataContent?.getSerializedValue()
                    normeliaDao.insertOrUpdateLocalCertificateTestResultsWithSerializedQrCode(
                        messageId,
                        cert
                    )
                    return@createContextualSuspend vaccineCertificateMapper.toHealthCredentialAttributes(
                        mimeDataContent
                    )
                        .toSuccess()
                } else {
                    // A remote failure is logged and returned as a successful no-data result, so
                    // this method never returns a remote failure.
                    healthCertificateResponse.onFailure {
                        logNormeliaError(it)
                    }

                    return@createContextualSuspend vaccineCertificateMapper.noData()
                        .toSuccess()
                }
            }
        }

    private fun logNormeliaError(it: IataApiError) {
        // The string template writes "null" when the message is null. The exception is recorded as
        // non-fatal only when one is present.
        AnalyticsLogger.logMessage("${it.message}")
        it.exception?.also { exception -> AnalyticsLogger.recordNonFatalException(exception) }
    }
}
