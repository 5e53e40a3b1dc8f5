/*
 * Builds an ok-to-travel credential request from a journey and a status, then passes it to the
 * injected credentials repository. getOkToTravelRequestData takes the origin fields from the
 * journey's first flight segment and the destination fields from its last segment.
 * issueOkToTravelCredentials returns the repository's Either result unchanged. Callers build the
 * request first and then issue it.
 */
package org.dorrolio.tpa.app.usecase

import kotlin.collections.emptyList
import kotlin.collections.first
import kotlin.collections.last

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelCredentialIssued
import org.dorrolio.tpa.components.repository.normelia.credentials.OkToTravelRequestData
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelRepoReasons
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class IssueOkToTravelCredentialsUseCase : BaseUseCase {

    /**
     * Resolved by Koin when first accessed, so a Koin context providing this repository must be
     * running before either method reaches the repository.
     */
    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    companion object {
        const val OK = "Y"
        const val NOT_OK = "N"
        const val CONDITIONAL = "C"
    }

    suspend fun issueOkToTravelCredentials(okToTravelRequestData: OkToTravelRequestData): Either<RuntimeFailure, List<OkToTravelCredentialIssued>> {
        return normeliaCredentialsRepository.issueOkToTravelCredentials(okToTravelRequestData)
    }

    fun getOkToTravelRequestData(okToTravelStatus: String, okToTravelReasons: List<OkToTravelRepoReasons>?, journey: RepoJourney): OkToTravelRequestData {

        // first() and last() throw NoSuchElementException on an empty segment list. With a single
        // segment, both values are that segment, so origin and destination come from one flight.
        val flight = journey.flightSegments.first()
        val returnFlight = journey.flightSegments.last()

        // For a two-segment journey, the origin is the first segment's departure and the
        // destination is the second segment's arrival. Any intermediate segments are carried only
        // through flightSegments.
        return OkToTravelRequestData(
            okToTravel = okToTravelStatus,
            additionalInformation = okToTravelReasons ?: emptyList(),
            flightSegments = journey.flightSegments,
            originAirport = flight.airports.originDeparture.code,
            originTerminal = flight.airports.originDeparture.terminal,
            originOperatingCarrier = flight.carriers.operating.code,
            originOperatingFlightNumber = flight.carriers.operating.flightNumber,
            originScheduledDepartureLocalDatetime = flight.airports.originDeparture.scheduledDepartureLocalDatetime,
            destinationAirport = returnFlight.airports.destination.code,
            destinationTerminal = returnFlight.airports.destination.terminal,
            destinationOperatingCarrier = returnFlight.carriers.operating.code,
            destinationOperatingFlightNumber = returnFlight.carriers.operating.flightNumber,
            destinationScheduledArrivalLocalDatetime = returnFlight.airports.destination.scheduledArrivalLocalDatetime,
            journeyId = journey.id,
            bookingRef = journey.bookingRef
        )
    }
}
