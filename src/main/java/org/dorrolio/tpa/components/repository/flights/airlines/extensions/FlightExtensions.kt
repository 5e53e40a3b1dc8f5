/*
 * Converts itinerary service models into the local flight model. toFlight builds a Flight from a
 * FlightSegment by calling the other mappers. It sends the top-level airport pair and each flight
 * leg through the departure and arrival mappers, both carriers through the carrier-details mapper,
 * and the actions and journey through their own converters. None of the functions holds state, and
 * the generated id is the only part that varies between calls.
 */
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
 * Maps a departure onto the local model. A null terminal becomes an empty string, so terminal
 * is never null.
 */
internal fun Departure.toOriginDeparture() =
    OriginDeparture(
        code = code,
        terminal = terminal.orEmpty(),
        countryCode = countryCode,
        scheduledDepartureLocalDatetime = scheduledDepartureLocalDatetime,
        plannedDepartureUtcDateTime = plannedDepartureUtcDatetime,
        plannedDepartureLocalDateTime = scheduledDepartureLocalDatetime,
        localTimeZone = localTimeZone,
        cityName = cityName
    )

/**
 * Arrival mapping, like the departure one, turns a null terminal into an empty string, so the
 * local terminal is never null.
 */
internal fun Arrival.toOriginArrival() =
    OriginArrival(
        code = code,
        terminal = terminal.orEmpty(),
        countryCode = countryCode,
        scheduledArrivalLocalDatetime = scheduledArrivalLocalDatetime,
        plannedArrivalUtcDateTime = plannedArrivalUtcDatetime,
        plannedArrivalLocalDateTime = scheduledArrivalLocalDatetime,
        localTimeZone = localTimeZone,
        cityName = cityName
    )

/**
 * The name comes from the caller, not from CarriersDetails, so whatever carrierName is passed
 * becomes the stored carrier name.
 */
internal fun CarriersDetails.toAirlineCarriersDetails(carrierName: String) =
    AirlineCarriersDetails(
        code = code,
        flightNumber = flightNumber,
        name = carrierName
    )

/**
 * Gives one FlightAirport per Airports entry, keeping list order. An empty list maps to an empty
 * list.
 */
internal fun List<Airports>.toFlightAirports() =
    map {
        FlightAirport(
            originDeparture = it.origin.toOriginDeparture(),
            destination = it.destination.toOriginArrival()
        )
    }

/**
 * Arguments are passed by position, so their order must match FlightAction's constructor
 * parameters. Reordering either side silently swaps fields of the same type.
 */
internal fun List<Action>.toFlightActions() =
    map { FlightAction(it.shareType, it.verifier, it.scheduled, it.notifyTime) }

/**
 * A new random UUID is drawn on every call, so mapping the same segment twice gives two Flights
 * with different ids. The one carrierName is given to both the marketing and the operating
 * carrier.
 */
internal fun FlightSegment.toFlight(userId: String, carrierName: String) =
    Flight(
        id = UUID.randomUUID().toString(),
        userId = userId,
        type = type,
        journey = journey.map(),
        airports = FlightAirport(
            originDeparture = airports.origin.toOriginDeparture(),
            destination = airports.destination.toOriginArrival()
        ),
        carriers = AirlineCarriers(
            marketing = carriers.marketing.toAirlineCarriersDetails(carrierName),
            operating = carriers.operating.toAirlineCarriersDetails(carrierName)
        ),
        flightLegs = flightLegs.toFlightAirports(),
        actions = actions.toFlightActions()
    )


/**
 * Private helper used only by toFlight to copy the journey's id, index and segment total.
 */
private fun Journey.map() = LocalJourney(id, index, totalSegments)
