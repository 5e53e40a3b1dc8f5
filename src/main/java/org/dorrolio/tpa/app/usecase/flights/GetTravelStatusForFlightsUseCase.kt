/*
 * Builds the list of flights with their travel-status results, and separately issues ok-to-travel
 * credentials and stores how they can be shared. getTestResultsForAllFlights runs three credential
 * fetches in parallel and waits for all of them through a JobsCompletion. It then combines the
 * credentials with the stored passport and the journeys into one status request. When that gives
 * nothing, it returns an unstyled list of flights instead. The fetched lists, the journeys, the
 * worker flag and the share arguments are fields of the instance, so each step reads what an
 * earlier step stored there. createOkToTravelCredential fills shareCredentialsArguments and
 * toShare, and getActionsForOkToTravel later returns the first of these.
 */
package org.dorrolio.tpa.app.usecase.flights

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.flights.worker.BusinessLogicWorker
import org.dorrolio.tpa.app.flights.worker.BusinessLogicWorkerData
import org.dorrolio.tpa.app.flights.worker.MoshiJsonConverter
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.ActionTriggerType
import org.dorrolio.tpa.app.usecase.ActionsForFlightItineraryUseCase
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.app.usecase.InviteForActionsUseCase
import org.dorrolio.tpa.app.usecase.IssueOkToTravelCredentialsUseCase
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyFetchParams
import org.dorrolio.tpa.components.repository.getSuccessData
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyRepository
import org.dorrolio.tpa.components.repository.flights.model.ActionAttributes
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.invitations.InvitationDetails
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialInfoParams
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.oktotravel.status.FlightSegmentParams
import org.dorrolio.tpa.components.repository.oktotravel.status.HealthCredentialParams
import org.dorrolio.tpa.components.repository.oktotravel.status.JourneyParams
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusParams
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.models.ShareStatus
import org.dorrolio.tpa.core.usecase.isPast24Hours
import org.koin.core.component.inject

/**
 * Gets the test results of all the vaccines and displays all the flights with the test result info
 * Trigger business logic work when zero hop data available
 */
class GetTravelStatusForFlightsUseCase : BaseUseCase {
    /**
     * Job indices 0 to 2 are the slots of the three-slot JobsCompletion. Each fetch completes only
     * its own slot.
     */
    companion object {
        private const val VACCINE_CERTIFICATE_JOB = 0
        private const val NORMELIA_TEST_RESULT_JOB = 1
        private const val COUNTRY_TEST_RESULT_JOB = 2
        /**
         * COUNTRY_PREFIX and VACCINATION_TEST_TYPE are used only by getCredentialId to build the
         * ids sent in the status request.
         */
        private const val COUNTRY_PREFIX = "QR-"
        private const val VACCINATION_TEST_TYPE = "COVID19vaccination"
        private const val DOSE_PREFIX = "Dose"
    }

    /**
     * Set on every getTestResultsForAllFlights call and read by updateOkToTravel. While it is
     * false, changed statuses never enqueue the background worker.
     */
    private var triggerBusinessLogicWorker: Boolean = false
    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()
    private val testCertificateRepo: DownloadTestCertificateRepository by inject()
    private val vaccineCertificateRepo: DownloadVaccineCertificateRepository by inject()
    internal val flightDetailsItemConverter: FlightDetailsItemConverterUseCase by inject()
    internal val okToTravelStatusRepository: OkToTravelStatusRepository by inject()
    internal val documentsRepository: DocumentsRepository by inject()
    private val loginHandler: LoginHandler by inject()
    internal val dateFormatter: DateToDayMonthYearFormatter by inject()
    internal val issueOkToTravelCredentialsUseCase: IssueOkToTravelCredentialsUseCase by inject()
    internal val actionsForFlightItineraryUseCase: ActionsForFlightItineraryUseCase by inject()
    private val inviteForActionsUseCase: InviteForActionsUseCase by inject()
    private val shareCredentialRepository: ShareCredentialsRepository by inject()
    internal val journeyRepository: JourneyRepository by inject()
    /**
     * Used only by updateOkToTravel to enqueue a one-time work request.
     */
    private val workManager: WorkManager by inject()

    /**
     * Each list is written by its own fetch job, either directly or through the callback object
     * that job is handed. The lists are read only after waitForCompletions returns. The vaccine
     * and country fetches empty their list when there is no active account.
     */
    internal var vaccineList = listOf<HealthCredentialAttributes>()
    internal var normeliaTestResultsList = listOf<HealthCredentialAttributes>()
    internal var countryTestResultsList = listOf<HealthCredentialAttributes>()
    /**
     * Appended to by populateShareCredentialArguments and never cleared in this class, so entries
     * build up across createOkToTravelCredential calls on the same instance.
     */
    internal val shareCredentialsArguments: MutableList<ShareCredentialsNavArg> = mutableListOf()
    /**
     * Maps a booking reference to a credential id. A later credential for the same booking
     * replaces the earlier one.
     */
    internal val toShare: MutableMap<String, String> = mutableMapOf()
    /**
     * The status request and the default list are both built from these journeys.
     * getTestResultsForAllFlights replaces them, and so does createOkToTravelCredential when a
     * requested journey id is missing.
     */
    internal var journeysList = listOf<RepoJourney>()

    /** gets all the journeys, test results data and passport details and converts to RecyclerAdapter item */
    suspend fun getTestResultsForAllFlights(
        journeysList: List<RepoJourney>,
        triggerBusinessLogicWorker: Boolean = false
    ): List<FlightAndTestDetailsItem> {
        // Stored before any work starts, because getOkToTravelStatusParams, updateOkToTravel and
        // offerDefaultFlightAndTestDetailsList read these fields, not parameters. A second call
        // replaces the journeys that the first call may still be reading.
        this.journeysList = journeysList
        this.triggerBusinessLogicWorker = triggerBusinessLogicWorker
        return createContextualSuspend { _, continuation ->
            runCatching {
                // The count of 3 matches the three launched jobs, one per job index constant. The
                // wait depends on every slot being completed. On failure, each job hands its slot
                // and jobsCompletion to onFailurePass.
                val jobsCompletion = JobsCompletion(3)
                // Get vaccine test certs in parallel
                launch { getVaccineCertificates(jobsCompletion) }
                // Get Normelia test certs in parallel
                launch { getNormeliaTestResults(jobsCompletion) }
                // get Country test certs in parallel
                launch { getCountryTestResults(jobsCompletion) }
                // All jobs must finish before continuing here
                jobsCompletion.waitForCompletions()

                // Normelia results, then vaccines, then country results. This order is kept in the
                // status request and in the worker data.
                val healthCredentials = normeliaTestResultsList.plus(vaccineList).plus(countryTestResultsList)

                // A failed passport lookup gives null. That skips the status request and goes
                // straight to the default list.
                val passport = documentsRepository.getEncryptedPassportInformation().getSuccessData(null)
                // Stays true unless a non-empty styled list was already delivered. So the default
                // list is used for a missing passport, no credentials, a failed status call or an
                // empty status result.
                var offerDefaultFlightTestDetailsList = true
                if (passport != null) {
                    // test results along with flight details
                    val testResultsWithFlightDetails = getTestResultsWithFlight(
                        healthCredentials,
                        passport
                    )
                    if (testResultsWithFlightDetails.isNotEmpty()) {
                        offerDefaultFlightTestDetailsList = false
                        continuation.resumeOnce(testResultsWithFlightDetails)
                    }
                }
                if (offerDefaultFlightTestDetailsList)
                    offerDefaultFlightAndTestDetailsList(continuation)
            }.onFailure {
                // Any exception thrown inside runCatching lands here. The isActive check avoids
                // resuming a continuation that was already resumed or cancelled; otherwise the
                // caller gets an empty list.
                if (continuation.isActive)
                    continuation.resumeOnce(emptyList())
            }
        }
    }


    /**
     *  get all the health credentials form different networks
     */
    suspend fun getAllHealthCredentials(): List<HealthCredentialAttributes> =
        createContextualSuspend { _, continuation ->
            val jobsCompletion = JobsCompletion(3)
            // Uses the same three-job join as getTestResultsForAllFlights but needs no passport or
            // flights. It also overwrites the shared credential lists.
            launch { getVaccineCertificates(jobsCompletion) }
            launch { getNormeliaTestResults(jobsCompletion) }
            launch { getCountryTestResults(jobsCompletion) }
            jobsCompletion.waitForCompletions()
            continuation.resumeOnce(normeliaTestResultsList.plus(vaccineList).plus(countryTestResultsList))
        }


    /** display the flights without the corresponding test certs */
    internal fun offerDefaultFlightAndTestDetailsList(
        continuation: CancellableContinuation<List<FlightAndTestDetailsItem>>
    ) {
        // Every journey item gets the DEFAULT style, which getStyle turns into DEFAULT_PAST once
        // the departure is past 24 hours. Each item also gets its segment id and an empty list.
        continuation.resumeOnce(
            flightDetailsItemConverter
                .convertRepoJourneysToRecyclerItem(journeysList)
                .map {
                    it.toFlightAndTestDetailsItem(
                        getStyle(TestResultStyleForStored.DEFAULT, it.dateTimeDeparture),
                        null,
                        it.segmentId,
                        emptyList()
                    )
                }
        )
    }

    /**
     * get all the test results from normelia common wallet
     */
    internal suspend fun getNormeliaTestResults(jobsCompletion: JobsCompletion) {
        // Only the success path writes normeliaTestResultsList and completes slot 1. A failure is
        // handed to onFailurePass with slot 1, and the previous list stays in place.
        normeliaCredentialsRepository.getAllTestResults().onFailurePass(
            NORMELIA_TEST_RESULT_JOB,
            jobsCompletion
        ).onSuccess {
            // Only credentials whose country is exactly "CA" are kept. All other Normelia results
            // are dropped before the status request.
            normeliaTestResultsList =
                it.filter { testReport -> testReport.country == "CA" } // filter if country is canada
            jobsCompletion.complete(NORMELIA_TEST_RESULT_JOB, CompletedJob(true, Unit))
        }
    }

    /**
     * get test results from qr code
     */
    internal suspend fun getCountryTestResults(jobsCompletion: JobsCompletion) {
        // Without an active account there is nothing to fetch, so the list is emptied and the slot
        // is completed directly. With an account, the download result goes to
        // CountryTestResultsCallback together with this instance and jobsCompletion.
        loginHandler.getActiveAccount()?.let { activeAccount ->
            testCertificateRepo.get().onFailurePass(
                COUNTRY_TEST_RESULT_JOB,
                jobsCompletion
            ).onSuccess(CountryTestResultsCallback(this, activeAccount, jobsCompletion))
        } ?: run {
            countryTestResultsList = emptyList()
            jobsCompletion.complete(
                COUNTRY_TEST_RESULT_JOB,
                CompletedJob(true, Unit)
            )
        }
    }

    /**
     * get all the vaccine certificates from local
     */
    internal suspend fun getVaccineCertificates(jobsCompletion: JobsCompletion) {
        // Follows the same pattern as the country fetch: with no active account it empties
        // vaccineList and completes slot 0. Otherwise the download result is handed to
        // VaccineCertificatesLambda.
        loginHandler.getActiveAccount()?.let { activeAccount ->
            vaccineCertificateRepo.get().onFailurePass(
                VACCINE_CERTIFICATE_JOB,
                jobsCompletion
            ).onSuccess(VaccineCertificatesLambda(this, activeAccount, jobsCompletion))
        } ?: run {
            vaccineList = emptyList()
            jobsCompletion.complete(
                VACCINE_CERTIFICATE_JOB,
                CompletedJob(true, Unit)
            )
        }
    }

    /**
     * Resumes with an empty list, without calling the repository, when there are no credentials.
     * It does the same when the status call fails. Either empty result makes the caller fall back
     * to the default list. A success goes to TestResultsWithFlightStatusCallback, which wraps a
     * TestResultsWithFlightLambda built from this instance and the credentials.
     */
    internal suspend fun getTestResultsWithFlight(
        healthCredentials: List<HealthCredentialAttributes>,
        passport: EncryptedPassport
    ): List<FlightAndTestDetailsItem> = createContextualSuspend { _, continuation ->
        if (healthCredentials.isEmpty()) {
            continuation.resumeOnce(emptyList())
        } else {
            okToTravelStatusRepository
                .get(getOkToTravelStatusParams(healthCredentials, passport))
                .onSuccess(TestResultsWithFlightStatusCallback(TestResultsWithFlightLambda(this@GetTravelStatusForFlightsUseCase, healthCredentials), continuation))
                .onFailure {
                    continuation.resumeOnce(emptyList())
                }
        }
    }

    /**
     * Both branches resume with the same unchanged list. The only difference is whether the worker
     * is enqueued.
     */
    internal fun updateOkToTravel(
        listOfFlightsAndTestDetailsItem: List<FlightAndTestDetailsItem>,
        healthCredentials: List<HealthCredentialAttributes>,
        continuation: CancellableContinuation<List<FlightAndTestDetailsItem>>
    ) {
        // Keeps the items whose statusChanged flag is set. distinctBy then keeps the first item
        // for each journey id, so changed segments on journeys A, A and B leave two items. Despite
        // its name, zeroHopJourneyIdList holds items, not ids.
        val hasZeroHopFlight = listOfFlightsAndTestDetailsItem.filter { it.statusChanged }
        val zeroHopJourneyIdList = hasZeroHopFlight.distinctBy { it.journeyId }
        // The worker is enqueued only when at least one status changed and the caller asked for
        // it.
        if (zeroHopJourneyIdList.isNotEmpty() && triggerBusinessLogicWorker) {
            //pass all journey-id with the health credentials if zero-hop discrepancy
            val workData = workDataOf(
                "WORKER_DATA" to MoshiJsonConverter.toJson(
                    BusinessLogicWorkerData::class.java,
                    BusinessLogicWorkerData(journeysList.map { it.id }, zeroHopJourneyIdList, healthCredentials)
                )
            )
            // The work request runs only once the device has a connected network.
            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val uploadWorkRequest = OneTimeWorkRequestBuilder<BusinessLogicWorker>()
                .setConstraints(constraints)
                .addTag("BusinessLogicWorkerTag")
                .setInputData(workData)
                .build()
            // enqueue returns without waiting for the worker, so the list is delivered at once.
            workManager.enqueue(uploadWorkRequest)
            continuation.resumeOnce(listOfFlightsAndTestDetailsItem)
            return
        }
        continuation.resumeOnce(listOfFlightsAndTestDetailsItem)
    }

    // Invited actions
    suspend fun getActionsForOkToTravel(
        journeyIdsList: List<String>,
        okToTravelCredentialsList: List<OkToTravelCredentialIssued>
    ): List<ShareCredentialsNavArg> = createContextualSuspend { _, continuation ->
        // For invite - create flightItinerary for each bookingRef
        val journeys = journeyRepository.get(JourneyFetchParams(journeyIdsList)).getSuccessData(emptyList())
        // Builds one itinerary per journey, not per distinct booking reference. Two journeys that
        // share a booking produce the same itinerary twice, and it is processed twice. A failed
        // journey fetch gives an empty list, so nothing is stored.
        val listOfBookingRef = journeys.map { it.bookingRef }
        val createdFlightItineraryList = listOfBookingRef.map { bookingRef ->
            createFlightItineraryForBookingRef(journeys, bookingRef, "")
        }
        // Itineraries with no current actions are skipped. Invitations are fetched only for
        // itineraries that have actions.
        createdFlightItineraryList.forEach { flightItinerary ->
            val actionsForFlightItinerary = getActionsForFlightItinerary(flightItinerary)
            if (actionsForFlightItinerary.isNotEmpty()) {
                //get Invitations for actions and Save Credential details
                storeShareCredentialInfo(
                    getInvitationsForFlightSelected(flightItinerary),
                    actionsForFlightItinerary,
                    flightItinerary,
                    okToTravelCredentialsList
                )
            }
        }
        // Returns the shared list filled by populateShareCredentialArguments during earlier
        // createOkToTravelCredential calls. This method stores share info but adds nothing to that
        // list.
        continuation.resumeOnce(shareCredentialsArguments)
    }

    /**
     * Saves one entry per invitation. Entries that already have a stored share status keep it. If
     * the lookup fails, the entry is saved as DEFAULT.
     */
    internal suspend fun storeShareCredentialInfo(
        invitations: List<InvitationDetails>,
        actions: List<ActionAttributes>,
        flightItinerary: FlightItinerary,
        okToTravelCredentialsList: List<OkToTravelCredentialIssued>
    ) {
        val shareCredentialRepositoriesList = mutableListOf<ShareCredentialRepositoryInfo>()
        // Each invitation's stored entry is looked up by three keys: the booking reference, the
        // action id, and the journey id of the action with the same action id. That journey id is
        // null when no action matches.
        for (invitation in invitations) {
            shareCredentialRepository.get(
                ShareCredentialInfoParams(
                    flightItinerary.bookingRef,
                    actions.find { it.actionId == invitation.actionId }?.journey?.id,
                    invitation.actionId
                )
            ).onSuccess {
                // Keeps the share status of the first stored entry, so a status the user already
                // has is not reset.
                createShareCredentialsRepoInfo(
                    it.first().shareStatus,
                    actions,
                    invitation,
                    flightItinerary,
                    okToTravelCredentialsList
                ).let {
                    shareCredentialRepositoriesList.add(it)
                }
            }.onFailure {
                createShareCredentialsRepoInfo(
                    ShareStatus.DEFAULT,
                    actions, invitation, flightItinerary,
                    okToTravelCredentialsList
                ).let {
                    shareCredentialRepositoriesList.add(it)
                }
            }
        }
        // All entries are written in one set call after the loop. Nothing is saved until every
        // lookup has returned, and an empty invitation list sets an empty list.
        shareCredentialRepository.set(shareCredentialRepositoriesList)
    }

    internal fun createShareCredentialsRepoInfo(
        shareStatus: ShareStatus,
        actions: List<ActionAttributes>,
        invitation: InvitationDetails,
        flightItinerary: FlightItinerary,
        okToTravelCredentialsList: List<OkToTravelCredentialIssued>
    ): ShareCredentialRepositoryInfo {
        // The action is matched by journey id, and findLast picks the last one when several
        // actions share that journey. The credential is the first one issued for that action's
        // journey.
        val correspondingAction = actions.findLast { it.journey?.id == invitation.journey.id }
        val correspondingOkToTravelCredential = okToTravelCredentialsList.find {
            it.journeyId == correspondingAction?.journey?.id
        }
        // When no action matches, journeyId falls back to the invitation's journey, and
        // displayText, privacyUrl and departureDate stay null.
        return ShareCredentialRepositoryInfo(
            invitation.actionId,
            flightItinerary.bookingRef,
            shortInviteUrl = invitation.invitation.shortInviteUrl,
            journeyId = correspondingAction?.journey?.id ?: invitation.journey.id,
            credentialId = correspondingOkToTravelCredential?.credentialId,
            shareType = ActionTriggerType.OK_TO_TRAVEL.name,
            shareStatus = shareStatus,
            displayText = correspondingAction?.displayText,
            privacyUrl = correspondingAction?.dataPrivacyURL,
            departureDate = correspondingAction?.departureDate
        )
    }

    internal fun createFlightItineraryForBookingRef(
        journeysList: List<RepoJourney>,
        bookingRef: String,
        handler: String
    ): FlightItinerary {
        val createdFlightSegment = mutableListOf<Flight>()
        // The segments of every journey with this booking reference are joined in list order. If
        // no journey matches, the itinerary has no segments.
        journeysList.filter {
            it.bookingRef == bookingRef
        }.forEach {
            createdFlightSegment.addAll(it.flightSegments)
        }
        return FlightItinerary(
            userId = "",
            bookingRef = bookingRef,
            handler = handler,
            createdFlightSegment
        )
    }

    internal suspend fun getActionsForFlightItinerary(
        flightItinerary: FlightItinerary
    ): List<ActionAttributes> {
        val actions = mutableListOf<ActionAttributes>()
        // A failed lookup leaves the list empty. On success, actions for the OK_TO_TRAVEL trigger
        // are kept only when isPast24Hours is false for their departure date.
        actionsForFlightItineraryUseCase.getActions(
            flightItinerary, ActionTriggerType.OK_TO_TRAVEL
        ).onSuccess {
            actionsForFlightItineraryUseCase.getActionsForTriggerType(it, ActionTriggerType.OK_TO_TRAVEL).filter { action ->
                !isPast24Hours(action.departureDate) // filter only flights not past 24h
            }.let { actionAttributes ->
                actions.addAll(actionAttributes)
            }
        }
        return actions
    }

    internal fun populateShareCredentialArguments(
        actions: List<ActionAttributes>,
        invitations: List<InvitationDetails>,
        bookingRef: String,
        credentialList: List<OkToTravelCredentialIssued>
    ) {
        // Actions and invitations are paired by position. So arguments are built only when both
        // lists are non-empty and of equal length; otherwise nothing is added. An action whose
        // journey has no issued credential is skipped.
        if (actions.isNotEmpty() && invitations.isNotEmpty() && actions.size == invitations.size) {
            actions.forEachIndexed { index, actionAttributes ->
                credentialList.find {
                    it.journeyId == actionAttributes.journey?.id
                }?.let { credential ->
                    shareCredentialsArguments.add(
                        ShareCredentialsNavArg(
                            actionAttributes.displayText ?: "",
                            actionAttributes.dataPrivacyURL,
                            invitations[index].invitation.shortInviteUrl,
                            actionAttributes.actionId,
                            actionAttributes.journey?.id,
                            bookingRef,
                            credential.credentialId
                        )
                    )
                }
            }
        }
    }

    internal suspend fun getInvitationsForFlightSelected(
        flightItinerary: FlightItinerary
    ): MutableList<InvitationDetails> {
        val invitations = mutableListOf<InvitationDetails>()
        // The list is handed to InvitationDetailsCollector on success. On failure it is returned
        // empty.
        inviteForActionsUseCase.getInvitationsForFlightSelected(
            flightItinerary, ActionTriggerType.OK_TO_TRAVEL
        ).onSuccess(InvitationDetailsCollector(invitations))
        return invitations
    }

    suspend fun createOkToTravelCredential(
        flightTestItem: FlightAndTestDetailsItem,
        journeyId: String
    ): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> {
        var issuedCredentialsCount = 0
        return createContextualSuspend { _, continuation ->
            val bookingRef = flightTestItem.bookingReference
            // The cached journeys are refreshed with an unfiltered fetch only when the id is
            // absent. If the id is still absent after that, the first call below throws
            // NoSuchElementException.
            if (journeysList.none { it.id == journeyId }) journeysList = journeyRepository.get(JourneyFetchParams()).getSuccessData(emptyList())
            val flightItinerary = createFlightItineraryForBookingRef(journeysList, bookingRef, "")
            // Actions and invitations are collected before issuing, so they can be paired with the
            // new credentials in populateShareCredentialArguments.
            val actions = getActionsForFlightItinerary(flightItinerary)
            val invitations = getInvitationsForFlightSelected(flightItinerary)
            // The caller gets the Either that onSuccess returns. Before the request is built, the
            // item's style is reduced to a one-letter code by getTestResultStyleMapping.
            continuation.resumeOnce(
                issueOkToTravelCredentialsUseCase.issueOkToTravelCredentials(
                    issueOkToTravelCredentialsUseCase.getOkToTravelRequestData(
                        getTestResultStyleMapping(flightTestItem.testResultStyle), flightTestItem.reasons,
                        journeysList.first { it.id == journeyId }
                    )
                ).onSuccess { credentials ->
                    //Get actions for okToTravel
                    populateShareCredentialArguments(
                        actions,
                        invitations,
                        bookingRef,
                        credentials
                    )
                    // Each credential overwrites the toShare entry for the same booking, so the
                    // last one in the list is kept.
                    credentials.forEach { credential ->
                        toShare[bookingRef] = credential.credentialId
                        issuedCredentialsCount++
                    }
                }
            )
        }
    }

    /**
     * SUCCESS and SUCCESS_PAST give Y, and FAILURE and FAILURE_PAST give N. Everything else,
     * including CONDITIONAL, DEFAULT, their PAST forms and a null style, gives C.
     */
    internal fun getTestResultStyleMapping(testResultStyleForStored: TestResultStyleForStored?) = when (
        testResultStyleForStored
    ) {
        TestResultStyleForStored.SUCCESS, TestResultStyleForStored.SUCCESS_PAST -> {
            "Y"
        }
        TestResultStyleForStored.FAILURE, TestResultStyleForStored.FAILURE_PAST -> {
            "N"
        }
        else -> {
            "C"
        }
    }

    internal fun getOkToTravelStatusParams(
        healthCredential: List<HealthCredentialAttributes>,
        passport: EncryptedPassport
    ): OkToTravelStatusParams {

        // Credential ids are derived here, and the order of the credentials is kept.
        val healthCredentialParams = getHealthCredentialParams(healthCredential)
        // Flight segments of all the journeys
        val filtedListOfFlights = mutableListOf<Flight>()
        // The segments of all cached journeys are flattened in order. So one request covers every
        // flight, not a single journey.
        journeysList.forEach { journey ->
            filtedListOfFlights.addAll(journey.flightSegments)
        }

        // Nationality, birth date and passport expiry come from the stored passport.
        // checkIfTravelStatusChanged is set to true on every request.
        return OkToTravelStatusParams(
            healthCredentialParams,
            filtedListOfFlights.map { flight ->
                FlightSegmentParams(
                    journeyParams = JourneyParams(
                        id = flight.journey?.id ?: "",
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
                    originCityName = flight.airports.originDeparture.cityName
                )
            },
            passport.nationality,
            passport.birthDate,
            passport.passportExpiry,
            checkIfTravelStatusChanged = true
        )
    }

    /**
     * Copies each credential's fields across unchanged; only the id is derived, by
     * getCredentialId.
     */
    private fun getHealthCredentialParams(healthCredentials: List<HealthCredentialAttributes>) =
        healthCredentials.map {
            HealthCredentialParams(
                getCredentialId(it),
                it.testType,
                it.takenDate,
                it.resultDate,
                it.testResult,
                it.testTechnique,
                it.testMethod,
                it.testLanguage,
                it.country
            )
        }

    private fun getCredentialId(healthCredentialAttributes: HealthCredentialAttributes): String {
        // A vaccination id uses the country and taken date: country CA with taken date T gives
        // QR-CA-COVID19vaccination-T.
        return when (healthCredentialAttributes.testType) {
            VACCINATION_TEST_TYPE -> {
                COUNTRY_PREFIX + healthCredentialAttributes.country + "-" + healthCredentialAttributes.testType + "-" +
                        healthCredentialAttributes.takenDate
            }
            else -> {
                // Any other test uses the message id, prefixed when a country is set: CA with
                // message id m1 gives QR-CA-m1. A null or blank country gives just m1.
                if (!healthCredentialAttributes.country.isNullOrBlank())
                    COUNTRY_PREFIX + healthCredentialAttributes.country + "-" + healthCredentialAttributes.messageId
                else
                    healthCredentialAttributes.messageId
            }
        }
    }

    /**
     * return the corresponding PAST style based on departure date if past 24 hours
     * otherwise TODAY style
     *
     * @param testResultStyle result style
     * @param departureDate flight departure date
     * @return corresponding PAST style
     */
    internal fun getStyle(testResultStyle: TestResultStyleForStored, departureDate: String): TestResultStyleForStored {
        // Each base style turns into its PAST form when isPast24Hours is true for the departure
        // date; otherwise it stays unchanged.
        return when (testResultStyle) {
            TestResultStyleForStored.FAILURE -> {
                if (isPast24Hours(departureDate))
                    TestResultStyleForStored.FAILURE_PAST
                else
                    TestResultStyleForStored.FAILURE
            }
            TestResultStyleForStored.SUCCESS -> {
                if (isPast24Hours(departureDate))
                    TestResultStyleForStored.SUCCESS_PAST
                else
                    TestResultStyleForStored.SUCCESS
            }
            TestResultStyleForStored.CONDITIONAL -> {
                if (isPast24Hours(departureDate))
                    TestResultStyleForStored.CONDITIONAL_PAST
                else
                    TestResultStyleForStored.CONDITIONAL
            }
            TestResultStyleForStored.DEFAULT -> {
                if (isPast24Hours(departureDate))
                    TestResultStyleForStored.DEFAULT_PAST
                else
                    TestResultStyleForStored.DEFAULT
            }
            else -> {
                // Any other value, including the PAST styles themselves, comes back as DEFAULT.
                TestResultStyleForStored.DEFAULT
            }
        }
    }
}
