package org.dorrolio.tpa.components.repository.travelrequirements

import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementRequest
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementSegment
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementsPassengerInfo
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.database.TravelRequirementsDao
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyRepository
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.travelrequirements.model.NetworkTravelRequirementsMapper
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Serves travel requirements per journey from a local cache with a five-minute lifetime. On a
 * cache miss it builds a request from the journey and passport and fetches remotely.
 */
internal class TravelRequirementsRepositoryImpl : Repository(), TravelRequirementsRepository {
    private val documentsDao: DocumentsDao by inject()
    private val journeyRepository: JourneyRepository by inject()
    private val travelRequirementsDao: TravelRequirementsDao by inject()
    private val networkMapper: NetworkTravelRequirementsMapper by inject()

    companion object {
        // Cache lifetime of 5 minutes, which is 300,000 ms.
        private val EXPIRY_TIME = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Key used by setLocal for the cached row. Only getRemote sets it, so setLocal stores under
     * the journey of the most recent remote fetch, and get relies on getRemote running first.
     */
    private var journeyId: String = ""

    //region Repository
    override suspend fun get(params: TravelData): Either<RuntimeFailure, RepositoryFlightTravelRequirement> =
        createContextualSuspend { continuation, scope ->
            getLocal(params)
                .onSuccess { continuation.resume(Either.Success(it)) }
                .onFailureLaunch(scope) {
                    // Falls back to the remote source and caches its result locally
                    getRemote(params)
                        .onFailurePass(continuation)
                        .onSuccessLaunch(scope) { remoteModel ->
                            setLocal(remoteModel)
                                .onFailurePass(continuation)
                                .onSuccess {
                                    // The remote model is returned only after the local write
                                    // succeeds. A failed write surfaces as a failure even though
                                    // remote data was fetched.
                                    continuation.resume(Either.Success(remoteModel))
                                }
                        }
                }
        }

    override suspend fun getLocal(params: TravelData): Either<RuntimeFailure, RepositoryFlightTravelRequirement> =
        createContextualSuspend { continuation, _ ->
            val localModel = travelRequirementsDao.getByJourneyId(params.journeyId)
            // A cached entry older than EXPIRY_TIME counts as absent. For example, with savedAt =
            // 1,000,000 and now = 1,300,001, the age of 300,001 ms exceeds 300,000, so the entry
            // is treated as not found. An age of exactly 300,000 ms is still returned.
            if (localModel == null || System.currentTimeMillis() - localModel.savedAt > EXPIRY_TIME) {
                // Both a missing entry and an expired one report NotFound, which makes get fall
                // back to the remote source.
                continuation.resume(Either.Failure(RuntimeFailure.NotFound))
            } else {
                continuation.resume(Either.Success(localModel.toRepository()))
            }
        }

    override suspend fun getRemote(params: TravelData): Either<RuntimeFailure, RepositoryFlightTravelRequirement> =
        createContextualSuspend { continuation, _ ->
            getTravelRequirementsRequest(params)
                .onFailurePass(continuation)
                .onSuccess { request ->
                    journeyId = params.journeyId
                    continuation.resume(networkMapper.map(request))
                }
        }

    override suspend fun removeLocal(params: TravelData): Either<RuntimeFailure, Unit> =
        createContextualSuspend { continuation, _ ->
            travelRequirementsDao.deleteByJourneyId(params.journeyId)
            // Reports success without checking whether any row was deleted.
            continuation.resume(Either.Success(Unit))
        }

    override suspend fun setLocal(model: RepositoryFlightTravelRequirement): Either<RuntimeFailure, Unit> =
        createContextualSuspend { continuation, _ ->
            travelRequirementsDao.insert(model.toLocal(journeyId, System.currentTimeMillis()))
            continuation.resume(Either.Success(Unit))
        }

    private fun convertToISOString(date: Long) = DateTimeConverter()
        .from(DateTimePattern.LONG)
        .to(DateTimePattern.LOCAL_ISO_8601)
        .convert(date, date.toString())

    private fun convertToISODate(date: String): Long =
        DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_8601)
            .to(DateTimePattern.LONG)
            .convertToDate(date, OffsetDateTime.now())
            .toEpochMilli()

    private suspend fun getTravelRequirementsRequest(travelData: TravelData): Either<RuntimeFailure, TravelRequirementRequest> =
        createContextualSuspend { continuation, _ ->
            journeyRepository.get(travelData.journeyId)
                .onFailurePass(continuation)
                .onSuccess { repoJourney ->
                    val passport = documentsDao.getPassport(travelData.passportId)
                    // A journey lookup failure is passed through before the passport is read.
                    continuation.resume(Either.Success(getTravelRequirementRequest(repoJourney, passport)))
                }
        }

    /**
     * A segment with no journey gets an empty id and zero index and totalSegments rather than
     * failing.
     */
    private fun getTravelRequirementRequest(repoJourney: RepoJourney, passport: EncryptedPassport): TravelRequirementRequest = TravelRequirementRequest(
        passengerInfo = TravelRequirementsPassengerInfo(
            nationality = passport.nationality,
            birthdate = passport.birthDate,
            passportExpirationDate = passport.passportExpiry
        ),
        segments = repoJourney.flightSegments.map { flight ->
            TravelRequirementSegment(
                journey = Journey(
                    id = flight.journey?.id ?: "",
                    index = flight.journey?.index ?: 0,
                    totalSegments = flight.journey?.totalSegments ?: 0,
                ),
                segmentId = flight.id,
                flightNumber = flight.carriers.operating.flightNumber,
                originAirportCode = flight.airports.originDeparture.code,
                originCityName = flight.airports.originDeparture.cityName,
                destinationAirportCode = flight.airports.destination.code,
                destinationCityName = flight.airports.destination.cityName,
                scheduledDepartureLocalDatetime = flight.airports.originDeparture.scheduledDepartureLocalDatetime,
                scheduledArrivalLocalDatetime = flight.airports.destination.scheduledArrivalLocalDatetime,
                operatingAirlineCode = flight.carriers.operating.code
            )
        }
    )
    //endregion
}
