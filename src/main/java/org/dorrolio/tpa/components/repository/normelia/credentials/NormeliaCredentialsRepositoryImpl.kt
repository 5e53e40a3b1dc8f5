/*
 * Issues Normelia credentials (passport, MRZ passport, ok-to-travel, vaccine and test
 * certificates), accepts credential offers and finds stored test results that match flights. Most
 * public suspend methods build a helper object or lambda, hand it to createContextualSuspend
 * together with this repository, and let that helper resume the continuation with an Either
 * result. The helpers reach back into this class for the lazily injected NormeliaRepository,
 * NormeliaDao and certificate mappers, and for the internal methods below. Those methods parse
 * stored ok-to-travel offers, build passport requests, pick the test that fits a departure date
 * and log API errors.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope

import org.dorrolio.contactless.base.IataApiError
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelInternalSegments
import org.dorrolio.contactless.services.verity.issuecredential.request.PassportCredentialRequest
import org.dorrolio.tpa.components.local.database.NormeliaDao
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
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
         * Set to 15 000 ms. It is an internal var, so code in the same module can change it at
         * runtime instead of treating it as a fixed constant.
         */
        internal var CHECK_CREDENTIALS_TIME_OUT = TimeUnit.SECONDS.toMillis(15L)

        /**
         * TimeUnit.DAYS.toDays(3) is simply 3. getTestForTheFlight compares its day count against
         * this value with a strict less-than.
         */
        private val DAYS_RESULTS_ARE_VALID = TimeUnit.DAYS.toDays(3)
    }

    /**
     * Koin's inject() resolves these lazily, so each dependency is looked up on first access
     * rather than at construction.
     */
    internal val normeliaRepo: NormeliaRepository by inject()
    internal val normeliaDao: NormeliaDao by inject()

    /**
     * Used only to encode the raw SOD bytes into the string field of PassportCredentialRequest.
     */
    private val base64Standard: Base64Standard = Base64Standard()

    internal val testCertificateMapper: TestCertificateMapper by inject()

    internal val vaccineCertificateMapper: VaccineCertificateMapper by inject()

    /**
     * An IssuePassportCredentialsScope instance is passed directly as the contextual block, so
     * that type must itself be callable with the scope and continuation, unlike the lambdas used
     * by the sibling methods.
     */
    override suspend fun issuePassportCredentials(
        passportDg1File: String,
        passportDg2File: String,
        passportSODFile: ByteArray
    ): Either<RuntimeFailure, String> =
        createContextualSuspend(IssuePassportCredentialsScope(this, passportDg1File, passportDg2File, passportSODFile))

    override suspend fun issueMrzPassportCredentials(mrzPassportRequestData: MRZPassportRequestData): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, continuation -> MrzCredentialIssueLauncher(this@NormeliaCredentialsRepositoryImpl, mrzPassportRequestData)(scope, continuation) }

    override suspend fun issueOkToTravelCredentials(okToTravelRequestData: OkToTravelRequestData): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> =
        createContextualSuspend(IssueOkToTravelCredentialsScope(this, okToTravelRequestData))

    override suspend fun issueVaccineCertificateCredentials(
        vaccineCertificateRequestData: VaccineCertificateRequestData
    ): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, continuation ->
            IssueVaccineCertificateCredentialsWorker(this@NormeliaCredentialsRepositoryImpl, vaccineCertificateRequestData).run(scope, continuation)
        }

    override suspend fun issueTestCertificateCredentials(
        testCertificateRequestData: TestCertificateRequestData
    ): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, continuation ->
            IssueTestCertificateCredentialsWorker(this@NormeliaCredentialsRepositoryImpl, testCertificateRequestData).run(scope, continuation)
        }

    /**
     * Combines the DG1 and DG2 strings as given with a Base64 form of the SOD and a creation date.
     * Nothing is persisted, and nothing is sent from here.
     */
    internal fun getPassportCredentialRequest(
        passportDg1File: String,
        passportDg2File: String,
        passportSODBody: ByteArray
    ): PassportCredentialRequest {
        // Converts from the LONG pattern to a dashed local medium date, so the epoch-millisecond
        // timestamp on the next line becomes a date string.
        val dateTimeConverter = DateTimeConverter().from(DateTimePattern.LONG).to(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
        val issuedAt = System.currentTimeMillis()
        val finalIssuedAt = dateTimeConverter.convert(issuedAt, "")

        return PassportCredentialRequest(
            dg1 = passportDg1File,
            dg2 = passportDg2File,
            sodBody = base64Standard.encode(passportSODBody),
            createdAt = finalIssuedAt
        )
    }

    /**
     * Bridges to the overload that takes the scope and continuation explicitly, so callers get a
     * plain suspend call.
     */
    internal suspend fun checkForOkToTravelCredential(
        activeAccount: String,
        journeyId: String
    ): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> =
        createContextualSuspend { scope, continuation -> checkForOkToTravelCredential(activeAccount, journeyId, scope, continuation) }

    internal suspend fun checkForCredentials(activeAccount: String): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, continuation -> checkForCredentials(activeAccount, scope, continuation) }

    internal suspend fun acceptOkToTravelCredentialOffer(
        activeAccount: String,
        localConnection: LocalConnection?,
        credentialOffer: CredentialOffer?,
    ): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> =
        createContextualSuspend { scope, continuation ->
            if (localConnection == null || credentialOffer == null) {
                // A missing connection or offer resumes immediately with the no-entry error, so
                // the accept helper never runs with null inputs.
                continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
            } else {
                AcceptOkToTravelCredentialOfferSuspend(this@NormeliaCredentialsRepositoryImpl, localConnection, credentialOffer, activeAccount)(scope, continuation)
            }
        }

    /**
     * Reads a stored offer's serialized JSON and turns its flightSegments preview attribute into
     * at most one OkToTravelCredentialIssued.
     */
    internal suspend fun getOkToTravelCredentialIssueItem(
        localCredentialOffer: LocalCredentialOffer
    ): List<OkToTravelCredentialIssued> {
        val cert = localCredentialOffer.serialized
        val repoOkTOCertificate = fromJson(RepositoryCredentialOfferData::class.java, cert)

        val flightSegments =
            repoOkTOCertificate?.data?.holder?.state?.finished?.offer?.credentialPreview?.attributes?.find {
                // The attribute value holds nested JSON with escaped quotes. Removing every
                // backslash turns text like {\"bookingRef\":...} into {"bookingRef":...}, which
                // the second fromJson can parse.
                it.name == "flightSegments"
            }?.value.orEmpty().replace("\\", "")

        // If this parse yields null, run is skipped and the method falls through to the empty
        // list.
        fromJson(OkToTravelInternalSegments::class.java, flightSegments)?.run {
            // Uses the first segment's journey id when there is one. With no segments, or a first
            // segment without a journey id, it falls back to the booking reference.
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
        // Reached only when the segments JSON could not be turned into an
        // OkToTravelInternalSegments object.
        return emptyList()
    }

    internal suspend fun acceptCredentialOffer(
        activeAccount: String,
        forOfferFromConnection: LocalConnection?,
        acceptingCredentialOffer: CredentialOffer?
    ): Either<RuntimeFailure, String> =
        createContextualSuspend { scope, continuation ->
            if (forOfferFromConnection == null || acceptingCredentialOffer == null) {
                // Same null guard as the ok-to-travel variant, resuming with the no-entry error
                // before any network or database work.
                continuation.resume(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
            } else {
                acceptCredentialOfferBody(forOfferFromConnection, acceptingCredentialOffer, activeAccount, scope, continuation)
            }
        }

    override suspend fun getTestCredentials(connections: List<Connection>): Either<RuntimeFailure, HealthCredentialAttributes> =
        createContextualSuspend { scope, continuation -> TestCredentialsLambda(this@NormeliaCredentialsRepositoryImpl, connections)(scope, continuation) }

    internal suspend fun checkCredentialOffers(
        connections: List<Connection>,
        existingCredentialOffers: List<CredentialOffer>,
        checkCredentialsTimeOutMillis: Long
    ): Either<RuntimeFailure, List<CredentialOffer>> =
        createContextualSuspend { scope, continuation ->
            CheckCredentialOffersSuspend(this@NormeliaCredentialsRepositoryImpl, connections, existingCredentialOffers, checkCredentialsTimeOutMillis)(scope, continuation)
        }

    override suspend fun getTestResultForAllFlights(flightDetailsItemList: List<FlightItinerary>): Either<RuntimeFailure, List<TestResultAndFlightItinerary>> =
        createContextualSuspend { scope, continuation -> AllFlightsTestResultLauncher(this@NormeliaCredentialsRepositoryImpl, flightDetailsItemList)(scope, continuation) }

    /**
     * Unlike its siblings, this runs inside a plain coroutineScope and passes that scope to the
     * one-argument getAllTestResults overload.
     */
    override suspend fun getAllTestResults(): Either<RuntimeFailure, List<HealthCredentialAttributes>> =
        coroutineScope { getAllTestResults(this) }

    /**
     * Returns the test with the most recent acceptedTime that still falls within the validity
     * window of the flight's departure, or null if none does.
     */
    internal fun getTestForTheFlight(
        allTests: List<LocalCredentialOffer>,
        flightDepartureDate: String
    ): LocalCredentialOffer? {
        // Sorting newest first means the first match found by firstOrNull is the latest qualifying
        // test.
        return allTests.sortedByDescending { it.acceptedTime }.firstOrNull {
            // The departure date is parsed again for every candidate. It uses the same inputs each
            // time apart from the OffsetDateTime.now() argument.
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

            // The count runs from departure to acceptance. With departure on the 10th at 10:00,
            // acceptance on the 12th at 10:00 gives 2, which is accepted; acceptance on the 13th
            // at 10:00 gives 3, which fails the check against 3.
            departureDate.until(
                issueDate,
                ChronoUnit.DAYS
            ) < DAYS_RESULTS_ARE_VALID
        }
    }

    override suspend fun getTestResultAttributes(messageId: String): Either<RuntimeFailure, HealthCredentialAttributes> =
        createContextualSuspend { scope, continuation -> TestResultAttributesLauncher(this@NormeliaCredentialsRepositoryImpl, messageId)(scope, continuation) }

    /**
     * Logs the error message to analytics; a null message is rendered as the text "null" by the
     * string template. The non-fatal exception is recorded only when one is attached.
     */
    internal fun logNormeliaError(it: IataApiError) {
        AnalyticsLogger.logMessage("${it.message}")
        it.exception?.also { exception -> AnalyticsLogger.recordNonFatalException(exception) }
    }
}
