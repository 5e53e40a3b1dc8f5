/*
 * Answers OK-to-travel status requests per journey by combining a remote rules check through the
 * IATA SDK with statuses cached in a local database for the active account. get is the entry
 * point: with forceUpdate it hands everything to getRemote; otherwise it splits the segments by
 * isPast24Hours, asks getRemote for upcoming ones and getLocal for past ones, and joins both
 * results through a two-job JobsCompletion. getRemote writes successful SDK results back to the
 * database through setLocal and falls back to getLocal when there is no network. Results are maps
 * keyed by journey id, where a null value means the journey was asked about but no status is
 * known.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getOkToTravelStatus
import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.contactless.services.rules.oktotravelstatus.OkToTravelStatusRequest
import org.dorrolio.contactless.services.rules.oktotravelstatus.OkToTravelStatusResponse
import org.dorrolio.contactless.services.rules.oktotravelstatus.Passenger
import org.dorrolio.contactless.services.rules.oktotravelstatus.TravelStatusFlightSegment
import org.dorrolio.contactless.services.rules.ruleforitenary.request.HealthCredential
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.components.local.database.TravelStatusDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.usecase.isPast24Hours
import org.koin.core.component.inject

class OkToTravelStatusRepositoryImpl : Repository<RepoOkToTravelStatus, OkToTravelStatusParams>(), OkToTravelStatusRepository {

    /**
     * Dependencies are resolved lazily through Koin on first use; mapper turns SDK timatic results
     * into statuses and localMapper turns database rows into statuses.
     */
    private val mapper: OkToTravelStatusMapper by inject()
    private val localMapper: LocalOkToTravelStatusMapper by inject()
    private val travelStatusDao: TravelStatusDao by inject()
    private val firebaseConfigRepository: FirebaseConfigRepository by inject()
    /**
     * Snapshot of stored statuses for upcoming journeys, taken in get before the remote refresh
     * and used by compareWithOldOkToTravel. It is an instance field, so it keeps the last snapshot
     * taken until get reads a new one, and while it is empty no change flags are set.
     */
    private var oldOkToTravel = mapOf<String, OkToTravelStatus?>()

    override suspend fun get(
        params: OkToTravelStatusParams
    ): Either<RuntimeFailure, RepoOkToTravelStatus> {
        return createContextualSuspend { _, continuation ->
            if (params.forceUpdate) {
                // forceUpdate skips the 24-hour split and change detection: every segment goes
                // remote, and a failure is passed straight to the continuation.
                getRemote(params.copy(flightSegments = params.flightSegments))
                    .onFailurePass(continuation)
                    .onSuccess {
                        continuation.resume(Either.Success(it))
                    }
                // Returning here keeps the split path below from resuming the same continuation a
                // second time.
                return@createContextualSuspend
            }
            // to check the flight segment that are passed 24 hours and upcoming
            val upcomingFlightSegments = params.flightSegments.filter {
                // Segments for which isPast24Hours is false count as upcoming and are refreshed
                // remotely.
                !(it.departureDate.isPast24Hours())
            }

            /*
                here we are checking from local db if there is information about okToTravelStatus
                so we know if its updated or not
             */
            if (params.checkIfTravelStatusChanged) {
                // The snapshot is read before getRemote runs, because getRemote saves fresh
                // results locally; reading afterwards could return the new values and hide every
                // change.
                var snapshotRead = false
                getLocal(params.copy(flightSegments = upcomingFlightSegments))
                    .onFailurePass(continuation).onSuccess {
                        oldOkToTravel = it.map
                        snapshotRead = true
                    }
                // If getLocal failed, onFailurePass has already resumed the continuation with the
                // failure, so nothing else may run.
                if (!snapshotRead) return@createContextualSuspend
            }

            /*
                segmentsPastThrough24Hours
             */

            val pastFlightSegments = params.flightSegments.filter {
                // Past segments are only read from the database and never refreshed remotely.
                it.departureDate.isPast24Hours()
            }

            var okToTravelFromLocal = mapOf<String, OkToTravelStatus?>()
            var okToTravelForUpComing = mapOf<String, OkToTravelStatus?>()

            // The callback receives the two jobs keyed by UPCOMING_FLIGHTS_JOB and
            // PAST_FLIGHTS_JOB and builds the single result for the caller; change flags are
            // computed only for the remote, upcoming statuses.
            val jobsCompletion = JobsCompletion(2) { jobs ->
                val updateOkToTravelForUpComing =
                    compareWithOldOkToTravel(okToTravelForUpComing)
                // A failure in either job turns the whole answer into a generic remote-data error,
                // even if the other job succeeded.
                if (jobs.values.all { it.isSuccessful }) {
                    // With map addition the right operand wins on a shared key, so if journey J1
                    // has both past and upcoming segments, the value stored for J1 comes from the
                    // local past lookup.
                    continuation.resume(
                        Either.Success(
                            RepoOkToTravelStatus(
                                map = updateOkToTravelForUpComing + okToTravelFromLocal
                            )
                        )
                    )
                } else {
                    continuation.resume(RepoErrorConstants.remoteDataReceivedError(Exception()))
                }
            }

            // Upcoming Journey
            getRemote(params.copy(flightSegments = upcomingFlightSegments))
                .onFailurePass(UPCOMING_FLIGHTS_JOB, jobsCompletion)
                .onSuccess {
                    // The map is stored before complete is called so the completion callback,
                    // which captures this variable, sees the new value.
                    okToTravelForUpComing = it.map
                    jobsCompletion.complete(UPCOMING_FLIGHTS_JOB, CompletedJob(true, it))
                }

            // Past 24 hours
            getLocal(params.copy(flightSegments = pastFlightSegments))
                .onFailurePass(PAST_FLIGHTS_JOB, jobsCompletion).onSuccess {
                    // Same ordering as the upcoming job: assign first, then report completion.
                    okToTravelFromLocal = it.map
                    jobsCompletion.complete(PAST_FLIGHTS_JOB, CompletedJob(true, it))
                }
        }
    }

    /**
     * Sets okToTravelStatusChanged on each fresh status by comparing it with the snapshot.
     * Example: snapshot {J1: code A, one credential}; fresh {J1: code A, two credentials, J2: any}
     * gives J1 true because the credential count differs, and J2 true because it has no snapshot
     * entry. Equal result code, reasons and credential count give false.
     */
    private fun compareWithOldOkToTravel(
        okToTravelForUpComing: Map<String, OkToTravelStatus?>
    ): Map<String, OkToTravelStatus?> {
        // Without a snapshot the input is returned as is, and flags keep whatever value they
        // already had.
        if (oldOkToTravel.isEmpty())
            return okToTravelForUpComing
        // toMutableMap copies the entries but not the status objects, so setting the flag here
        // also changes the objects held by the input map.
        val map = okToTravelForUpComing.toMutableMap()
        okToTravelForUpComing.entries.forEach { (id, newTravel) ->
            val oldTravel: OkToTravelStatus? = oldOkToTravel[id]
            // if i have old okToTravel and also new ok te travel
            // then i need to compare
            val edgeCaseBetweenOldAndNew =
                (oldTravel != null && (
                    newTravel?.resultCode != oldTravel.resultCode ||
                        newTravel.reasons != oldTravel.reasons ||
                        newTravel.credentialIds.size != oldTravel.credentialIds.size
                    ))
            // If its changed or there is no old okToTravelObj then
            // then has okToStatus change for the flight is true
            val changed =
                edgeCaseBetweenOldAndNew || oldTravel == null
            // check if the field okToTravelStatus changed its true or false
            // then update in the map that we return this field value
            if (map[id] != null)
                // Journeys whose fresh value is null get no flag.
                map[id]?.okToTravelStatusChanged = changed
        }
        return map
    }

    /**
     * Builds one SDK request from the passenger data, all segments and all health credentials, and
     * turns the response into a journey-id map.
     */
    override suspend fun getRemote(params: OkToTravelStatusParams):
        Either<RuntimeFailure, RepoOkToTravelStatus> {
        return createContextualSuspend { scope, continuation ->
            if (params.flightSegments.isEmpty())
                // With no segments the answer is an empty map, with no SDK call and nothing saved.
                continuation.resume(Either.Success(RepoOkToTravelStatus(mapOf())))
            else {
                // Work runs in a launched coroutine because the test-type lookup suspends and the
                // SDK answers through a callback.
                scope.launch {
                    val iataSdk = IataSdk.instance
                    val passenger =
                        Passenger(
                            nationality = params.nationality,
                            birthDate = params.dateOfBirth,
                            passportExpiryDate = params.passportExpiryDate
                        )
                    val flightSegments = params.flightSegments.map {
                        TravelStatusFlightSegment(
                            journey = Journey(
                                id = it.journeyParams.id,
                                index = it.journeyParams.index,
                                totalSegments = it.journeyParams.totalSegments
                            ),
                            segmentId = it.segmentId,
                            flightNumber = it.flightNumber,
                            origin = it.origin,
                            destination = it.destination,
                            departureDate = it.departureDate,
                            arrivalDate = it.arrivalDate,
                            carrier = it.carrier,
                            originCityName = it.originCityName,
                            destinationCityName = it.destinationCityName
                        )
                    }
                    // Each credential is copied as is, except that its type is replaced with the
                    // test type looked up from its type and method.
                    val healthCredentials = ArrayList<HealthCredential>()
                    params.healthCredentialParams.forEach {
                        val testType = getTestTypeFromMethodAndType(it)

                        healthCredentials.add(
                            HealthCredential(
                                credentialId = it.id,
                                takenDate = it.takenDate,
                                resultDate = it.resultDate,
                                result = it.result,
                                technique = it.technique,
                                method = it.method,
                                language = it.language,
                                typeIssueCountryCode = it.typeIssueCountryCode,
                                type = testType
                            )
                        )
                    }
                    val request =
                        OkToTravelStatusRequest(
                            passenger = passenger,
                            flightSegments = flightSegments,
                            healthCredentials = healthCredentials
                        )
                    iataSdk.getOkToTravelStatus(request) { result ->
                        when (result) {
                            is ApiResponse.Success -> {
                                // Saving is started without waiting, so the caller gets its answer
                                // before the database write finishes.
                                scope.launch {
                                    setLocal(result.value)
                                }
                                // associateBy keeps the last result when two timatic results share
                                // a journey id.
                                val map =
                                    result.value.timaticResults.map { mapper.map(it) }
                                        .associateBy({ it.journeyId }, { it })
                                continuation.resume(
                                    Either.Success(
                                        RepoOkToTravelStatus(
                                            map
                                        )
                                    )
                                )
                            }
                            is ApiResponse.Failure -> {
                                // With no network the stored statuses for the same segments are
                                // returned instead, including any failure from getLocal.
                                if (result.error.code == ErrorConstants.NO_NETWORK) {
                                    scope.launch {
                                        continuation.resume(getLocal(params))
                                    }
                                } else {
                                    // Any other SDK error is reported as success with every
                                    // requested journey mapped to null; segments of the same
                                    // journey collapse into one key.
                                    val map: Map<String, OkToTravelStatus?> =
                                        params.flightSegments.associateBy(
                                            { it.journeyParams.id },
                                            { null }
                                        )
                                    continuation.resume(
                                        Either.Success(
                                            RepoOkToTravelStatus(
                                                map
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null type or method is sent to the config lookup as an empty string.
     */
    private suspend fun getTestTypeFromMethodAndType(
        it: HealthCredentialParams
    ): String = firebaseConfigRepository.getHealthCredentialTestType(it.type.orEmpty(), it.method.orEmpty())

    /**
     * Reads stored statuses for the active account, one database lookup per segment by journey id.
     */
    override suspend fun getLocal(params: OkToTravelStatusParams):
        Either<RuntimeFailure, RepoOkToTravelStatus> {
        return createContextualSuspend { scope, continuation ->
            if (params.flightSegments.isEmpty())
                continuation.resume(Either.Success(RepoOkToTravelStatus(mapOf())))
            else {
                // A failed account lookup is passed on to the caller unchanged.
                getActiveAccount()
                    .onFailurePass { continuation.resume(it) }
                    .onSuccessLaunch(scope) { userId ->
                        val list = arrayListOf<OkToTravelStatus>()
                        // Fetching local okToTravelStatus for particular
                        // accountId and flightId
                        params.flightSegments.forEach {
                            val travelStatus =
                                travelStatusDao.getTravelStatusForAFlightWithId(
                                    userId,
                                    it.journeyParams.id
                                )
                            if (travelStatus != null) list.add(localMapper.map(travelStatus))
                        }
                        // Only journeys with a stored row appear when at least one is found: with
                        // J1 stored and J2 not, the result is {J1: status}. With neither stored it
                        // is {J1: null, J2: null}.
                        if (list.isNotEmpty()) {
                            val map = list.associateBy({ it.journeyId }, { it })
                            continuation.resume(Either.Success(RepoOkToTravelStatus(map)))
                        } else {
                            // Here we are returning  key as journey Id and value as null
                            // because its tells Okay I passed that Journey but there was
                            // no data regarding that so we are returning null
                            val map: Map<String, OkToTravelStatus?> = params.flightSegments
                                .associateBy({ it.journeyParams.id }, { null })
                            continuation.resume(Either.Success(RepoOkToTravelStatus(map)))
                        }
                    }
            }
        }
    }

    /**
     * Saves each timatic result as a database row for the active account; if there is no active
     * account nothing is saved. The writes run in GlobalScope, so they are not cancelled with the
     * caller's scope.
     */
    private suspend fun setLocal(okToTravelStatusResponse: OkToTravelStatusResponse) {
        getActiveAccount().onSuccess { user ->
            GlobalScope.launch {
                okToTravelStatusResponse.timaticResults.forEach { timaticResult ->
                    val localTravelStatus = OKToTravelStatusToLocalTravelStatusMapper(user)
                        .map(timaticResult)
                    travelStatusDao.saveTravelStatus(localTravelStatus)
                }
            }
        }
    }

    companion object {
        /**
         * Job keys for the JobsCompletion in get; they must differ, and there must be as many as
         * the count passed to it.
         */
        private const val UPCOMING_FLIGHTS_JOB = 0
        private const val PAST_FLIGHTS_JOB = 1
    }
}
