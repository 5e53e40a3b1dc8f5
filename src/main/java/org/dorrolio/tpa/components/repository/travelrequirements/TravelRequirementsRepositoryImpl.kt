/*
 * Builds and caches travel requirements for a flight journey, using a local DAO and a remote path
 * behind the generic Repository contract. Each Repository operation wraps its work in
 * createContextualSuspend, handing it to GetScopeBlock, GetLocalBlock or a lambda that gets the
 * scope and continuation. The journeyId field is shared between these paths, so setLocal depends
 * on a get call having run earlier. Requests for the remote call are assembled from a journey and
 * an encrypted passport, and the two converters move dates between epoch milliseconds and local
 * ISO-8601 text.
 */
package org.dorrolio.tpa.components.repository.travelrequirements

import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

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
import org.dorrolio.tpa.components.repository.travelrequirements.model.NetworkTravelRequirementsMapper
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

/**
 * Koin resolves each injected dependency lazily, on its first access rather than at construction.
 */
internal class TravelRequirementsRepositoryImpl : Repository<RepositoryFlightTravelRequirement, TravelData>(), TravelRequirementsRepository {
    internal val documentsDao: DocumentsDao by inject()
    internal val journeyRepository: JourneyRepository by inject()
    internal val travelRequirementsDao: TravelRequirementsDao by inject()
    internal val networkMapper: NetworkTravelRequirementsMapper by inject()

    companion object {
        // Five minutes expressed in milliseconds, which is 300,000.
        internal val EXPIRY_TIME = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Key used by setLocal for the cached row. Only GetScopeBlock sets it, so setLocal stores under
     * the journey of the most recent remote fetch, and get relies on getRemote running first.
     */
    internal var journeyId: String = ""

    //region Repository
    override suspend fun get(params: TravelData): Either<RuntimeFailure, RepositoryFlightTravelRequirement> =
        createContextualSuspend(GetScopeBlock(this, params))

    /**
     * Reads only the cached row through GetLocalBlock and does not fall back to the remote path.
     */
    override suspend fun getLocal(params: TravelData): Either<RuntimeFailure, RepositoryFlightTravelRequirement> =
        createContextualSuspend(GetLocalBlock(this, params))

    /**
     * Ignores the scope and passes only the continuation to the two-argument getRemote overload.
     */
    override suspend fun getRemote(params: TravelData): Either<RuntimeFailure, RepositoryFlightTravelRequirement> =
        createContextualSuspend { _, continuation -> getRemote(params, continuation) }

    override suspend fun removeLocal(params: TravelData): Either<RuntimeFailure, Unit> =
        createContextualSuspend { scope, continuation -> removeLocalLambda(params, scope, continuation) }

    override suspend fun setLocal(model: RepositoryFlightTravelRequirement): Either<RuntimeFailure, Unit> =
        createContextualSuspend { scope, continuation -> setLocalLambda(model, scope, continuation) }

    /**
     * Turns epoch milliseconds into local ISO-8601 text, and passes the millis value as text as
     * the converter's second argument.
     */
    internal fun convertToISOString(date: Long) = DateTimeConverter()
        .from(DateTimePattern.LONG)
        .to(DateTimePattern.LOCAL_ISO_8601)
        .convert(date, date.toString())

    /**
     * Parses local ISO-8601 text into epoch milliseconds, and passes the current time as the
     * converter's second argument.
     */
    internal fun convertToISODate(date: String): Long =
        DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_8601)
            .to(DateTimePattern.LONG)
            .convertToDate(date, OffsetDateTime.now())
            .toEpochMilli()

    /**
     * Runs getTravelRequirementsRequestLaunch under the contextual scope, so the work that builds
     * the request can suspend.
     */
    internal suspend fun getTravelRequirementsRequest(travelData: TravelData): Either<RuntimeFailure, TravelRequirementRequest> =
        createContextualSuspend { scope, continuation -> getTravelRequirementsRequestLaunch(scope, travelData, continuation) }

    /**
     * Builds the request from passport fields and one segment per flight, keeping the journey's
     * segment order. When a flight has no journey, that segment gets an empty id, index 0 and
     * totalSegments 0. The flight number and carrier code come from the operating carrier. The
     * origin comes from the departure airport and the destination from the arrival airport, each
     * with its scheduled local datetime.
     */
    internal fun getTravelRequirementRequest(repoJourney: RepoJourney, passport: EncryptedPassport): TravelRequirementRequest = TravelRequirementRequest(
        passenger = TravelRequirementsPassengerInfo(
            nationality = passport.nationality,
            birthDate = passport.birthDate,
            passportExpiry = passport.passportExpiry
        ),
        flightSegments = repoJourney.flightSegments.map { flight ->
            TravelRequirementSegment(
                journey = Journey(
                    id = flight.journey?.id ?: "",
                    index = flight.journey?.index ?: 0,
                    totalSegments = flight.journey?.totalSegments ?: 0,
                ),
                segmentId = flight.id,
                flightNumber = flight.carriers.operating.flightNumber,
                origin = flight.airports.originDeparture.code,
                originCityName = flight.airports.originDeparture.cityName,
                destination = flight.airports.destination.code,
                destinationCityName = flight.airports.destination.cityName,
                departureDate = flight.airports.originDeparture.scheduledDepartureLocalDatetime,
                arrivalDate = flight.airports.destination.scheduledArrivalLocalDatetime,
                carrier = flight.carriers.operating.code
            )
        }
    )
    //endregion
}
