/*
 * Converts an ActionsParams, which holds a trigger type and one flight itinerary, into an
 * ActionsRequestParams request by walking the itinerary tree with overloaded private map
 * functions. The public map wraps the single mapped itinerary in a list. Each flight becomes a
 * FlightSegment whose airports, carriers, legs and journey are handled by the matching overload.
 * Airport country codes are looked up in the constructor map, and every datetime passes through
 * one converter shared by the whole instance.
 */
package org.dorrolio.tpa.components.repository.actions.model

import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.tpa.components.local.flight.AirlineCarriers
import org.dorrolio.tpa.components.local.flight.AirlineCarriersDetails
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightAirport
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.local.flight.LocalJourney
import org.dorrolio.tpa.components.local.flight.OriginArrival
import org.dorrolio.tpa.components.local.flight.OriginDeparture
import org.dorrolio.tpa.components.repository.actions.ActionsParams
import org.dorrolio.tpa.components.repository.actions.ActionsRequestParams
import org.dorrolio.tpa.components.repository.actions.Airports
import org.dorrolio.tpa.components.repository.actions.CarrierDetails
import org.dorrolio.tpa.components.repository.actions.Carriers
import org.dorrolio.tpa.components.repository.actions.Destination
import org.dorrolio.tpa.components.repository.actions.FlightSegment
import org.dorrolio.tpa.components.repository.actions.Itinerary
import org.dorrolio.tpa.components.repository.actions.Origin
import org.dorrolio.tpa.components.repository.base.RepositoryMapper
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.koin.core.component.KoinComponent

/**
 * Maps in one direction only, from ActionsParams to ActionsRequestParams; countryCodeMap is keyed
 * by airport code and is only read, never changed, by this class.
 */
class RemoteFlightItineraryToActionsParams(private val countryCodeMap: HashMap<String, String>) :
    RepositoryMapper<ActionsRequestParams, ActionsParams>,
    KoinComponent {
    /**
     * Built once per mapper and reused for every origin and destination, turning
     * LOCAL_ISO_DATE_TIME strings into LOCAL_ISO_8601 ones.
     */
    private val converter = DateTimeConverter()
        .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
        .to(DateTimePattern.LOCAL_ISO_8601)

    /**
     * Entry point: passes false as the first request argument, keeps the trigger type as is, and
     * sends exactly one itinerary, so a request built here never holds more than one.
     */
    override fun map(model: ActionsParams): ActionsRequestParams {
        return ActionsRequestParams(
            false,
            model.triggerType,
            listOf(
                map(
                    model.flightItinerary
                )
            )
        )
    }

    /**
     * Keeps the booking reference and maps each flight in order, so the segment list has the same
     * length and order as flightList; an empty flight list gives an empty segment list.
     */
    private fun map(flightItinerary: FlightItinerary): Itinerary {
        return with(flightItinerary) {
            Itinerary(
                bookingRef = this.bookingRef,
                flightSegments = this.flightList.map {
                    map(
                        it
                    )
                })
        }
    }

    /**
     * Builds one segment by sending each nested part to its own overload; a null journey is still
     * turned into a Journey by the LocalJourney? overload.
     */
    private fun map(flight: Flight): FlightSegment {
        return with(flight) {
            FlightSegment(
                type = this.type,
                airports = map(this.airports),
                carriers = map(this.carriers),
                flightLegs = this.flightLegs.map { map(it) },
                journey = map(this.journey)
            )
        }
    }

    /**
     * Origin comes from the departure side and destination from the arrival side, each mapped by
     * its own overload.
     */
    private fun map(flightAirport: FlightAirport): Airports {
        return with(flightAirport) {
            Airports(
                origin = map(this.originDeparture),
                destination = map(this.destination),
            )
        }
    }

    /**
     * The converted datetime goes into plannedDepartureLocalDateTime and the unconverted value is also
     * passed on, so both formats reach the request.
     */
    private fun map(originDeparture: OriginDeparture): Origin {
        return with(originDeparture) {
            Origin(
                code = this.code,
                terminal = this.terminal,
                // Falls back to the airport code when no country code is mapped
                countryCode = countryCodeMap[this.code] ?: this.code,
                plannedDepartureLocalDateTime = converter.convert(
                    this.scheduledDepartureLocalDatetime,
                    ""
                ),
                plannedDepartureUtcDateTime = this.scheduledDepartureLocalDatetime
            )
        }
    }

    /**
     * Mirrors the origin mapping: the arrival datetime is converted for the local field and passed
     * unconverted to the UTC field, and an airport with no map entry, such as code "XYZ", gets
     * "XYZ" as its country code.
     */
    private fun map(originArrival: OriginArrival): Destination {
        return with(originArrival) {
            Destination(
                code = this.code,
                terminal = this.terminal,
                // Falls back to the airport code when no country code is mapped
                countryCode = countryCodeMap[this.code] ?: this.code,
                plannedArrivalLocalDateTime = converter.convert(
                    this.scheduledArrivalLocalDatetime,
                    ""
                ),
                plannedArrivalUtcDateTime = this.scheduledArrivalLocalDatetime
            )
        }
    }

    /**
     * Marketing and operating carriers go through the same CarrierDetails mapping, so both keep
     * code, name and flight number unchanged.
     */
    private fun map(airlineCarriers: AirlineCarriers): Carriers {
        return with(airlineCarriers) {
            Carriers(
                marketing = map(this.marketing),
                operating = map(this.operating)
            )
        }
    }

    private fun map(airlineCarriersDetails: AirlineCarriersDetails): CarrierDetails {
        return with(airlineCarriersDetails) {
            CarrierDetails(
                code = this.code,
                name = this.name,
                flightNumber = this.flightNumber
            )
        }
    }

    /**
     * Accepts null so that every segment still carries a Journey object.
     */
    private fun map(localJourney: LocalJourney?): Journey {
        return if (localJourney != null) {
            with(localJourney) {
                Journey(
                    id = this.id,
                    index = this.index,
                    totalSegments = this.totalSegments,
                    stops = this.stops,
                )
            }
        } else {
            // Placeholder for a missing journey: an empty id and zero for index, total segments
            // and stops.
            Journey(
                id = "",
                index = 0,
                totalSegments = 0,
                stops = 0
            )
        }
    }
}
