package org.dorrolio.tpa.components.repository.flights.airlines.extensions

import java.util.UUID

import org.dorrolio.contactless.services.flights.itinerary.model.Action
import org.dorrolio.contactless.services.flights.itinerary.model.Airports
import org.dorrolio.contactless.services.flights.itinerary.model.Arrival
import org.dorrolio.contactless.services.flights.itinerary.model.CarriersDetails
import org.dorrolio.contactless.services.flights.itinerary.model.Departure
import org.dorrolio.contactless.services.flights.itinerary.model.FlightSegment
import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.tpa.components.local.flight.AirlineCarriers
import org.dorrolio.tpa.components.local.flight.AirlineCarriersDetails
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightAction
import org.dorrolio.tpa.components.local.flight.FlightAirport
import org.dorrolio.tpa.components.local.flight.LocalJourney
import org.dorrolio.tpa.components.local.flight.OriginArrival
import org.dorrolio.tpa.components.local.flight.OriginDeparture

/**
 * Maps a departure onto the local model. A null terminal becomes an empty string, so terminalCode
 * is never null.
 */
internal fun Departure.toOriginDeparture() =
    OriginDeparture(
        airportCode = code,
        terminalCode = terminal.orEmpty(),
        countryCode = countryCode,
        scheduledDepartureLocalDateTime = scheduledDepartureLocalDatetime,
        plannedDepartureUtcDateTime = plannedDepartureUtcDatetime,
        realDepartureDateTime = scheduledDepartureLocalDatetime,
        timeZone = localTimeZone,
        departureCity = cityName
    )

/**
 * Mirrors toOriginDeparture for arrivals. A null terminal becomes an empty string.
 */
internal fun Arrival.toOriginArrival() =
    OriginArrival(
        airportCode = code,
        terminalCode = terminal.orEmpty(),
        countryCode = countryCode,
        scheduledArrivalLocalDateTime = scheduledArrivalLocalDatetime,
        plannedArrivalUtcDateTime = plannedArrivalUtcDatetime,
        realArrivalDateTime = scheduledArrivalLocalDatetime,
        timeZone = localTimeZone,
        arrivalCity = cityName
    )

internal fun CarriersDetails.toAirlineCarriersDetails(carrierName: String) =
    AirlineCarriersDetails(
        airlineCode = code,
        flightNumber = flightNumber,
        airlineName = carrierName
    )

/**
 * Produces one FlightAirport per leg and keeps the input order. An empty list gives an empty list.
 */
internal fun List<Airports>.toFlightAirports() =
    map {
        FlightAirport(
            origin = it.origin.toOriginDeparture(),
            destination = it.destination.toOriginArrival()
        )
    }

/**
 * The arguments are positional, so reordering FlightAction's constructor parameters silently swaps
 * these fields.
 */
internal fun List<Action>.toFlightActions() =
    map { FlightAction(it.shareType, it.verifier, it.scheduled, it.notifyTime) }

/**
 * The id is a fresh random UUID on every call, so mapping the same segment twice yields two
 * flights with different ids.
 */
internal fun FlightSegment.toFlight(userId: String, carrierName: String) =
    Flight(
        id = UUID.randomUUID().toString(),
        userId = userId,
        type = type,
        journey = journey.map(),
        airport = FlightAirport(
            origin = airports.origin.toOriginDeparture(),
            destination = airports.destination.toOriginArrival()
        ),
        carriers = AirlineCarriers(
            marketingCarriers = carriers.marketing.toAirlineCarriersDetails(carrierName),
            operatingCarriers = carriers.operating.toAirlineCarriersDetails(carrierName)
        ),
        flightLegs = flightLegs.toFlightAirports(),
        flightActions = actions.toFlightActions()
    )


private fun Journey.map() = LocalJourney(id, index, totalSegments)
