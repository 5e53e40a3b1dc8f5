/*
 * Turns OkToTravel request data into an OkToTravelCredentialRequest with flat origin and
 * destination fields plus two JSON strings. Scalar fields are copied across, reasons become a JSON
 * array, and flights are mapped into request segment types and wrapped with the booking reference.
 * Flights are mapped to OkToTravelFlightSegments through mapAirports, mapCarriers and
 * mapFlightLegs, and each leg reuses mapAirports. Every JSON string comes from a Moshi adapter
 * built per call, so no state is shared between calls.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.contactless.services.verity.issuecredential.request.AirportDestinationDetails
import org.dorrolio.contactless.services.verity.issuecredential.request.AirportOriginDetails
import org.dorrolio.contactless.services.verity.issuecredential.request.Carriers
import org.dorrolio.contactless.services.verity.issuecredential.request.CarriersDetails
import org.dorrolio.contactless.services.verity.issuecredential.request.LegFlightAirports
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelCredentialData
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelFlightSegments
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelInternalSegments
import org.dorrolio.tpa.components.local.flight.AirlineCarriers
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightAirport
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelRepoReasons

/**
 * Every field is non-null, so callers must pass empty strings or lists for absent values.
 */
data class OkToTravelRequestData(
    val okToTravel: String,
    val additionalInformation: List<OkToTravelRepoReasons>,
    val flightSegments: List<Flight>,
    val originAirport: String,
    val originTerminal: String,
    val originOperatingCarrier: String,
    val originOperatingFlightNumber: String,
    val originScheduledDepartureLocalDatetime: String,
    val destinationAirport: String,
    val destinationTerminal: String,
    val destinationOperatingCarrier: String,
    val destinationOperatingFlightNumber: String,
    val destinationScheduledArrivalLocalDatetime: String,
    val journeyId: String,
    val bookingRef: String
)

fun OkToTravelRequestData.toOkToTravelCredentialRequest(): OkToTravelCredentialRequest {
    /**
     * The first argument is the fixed credential name "okToTravel". The remaining values go to
     * OkToTravelCredentialData by position, so their order must match its constructor.
     */
    return OkToTravelCredentialRequest(
        "okToTravel",
        OkToTravelCredentialData(
            okToTravel,
            convertReasonsToJsonString(additionalInformation),
            convertFlightSegmentsToJsonString(flightSegments, bookingRef),
            originAirport,
            originTerminal,
            originOperatingCarrier,
            originOperatingFlightNumber,
            originScheduledDepartureLocalDatetime,
            destinationAirport,
            destinationTerminal,
            destinationOperatingCarrier,
            destinationOperatingFlightNumber,
            destinationScheduledArrivalLocalDatetime
        )
    )
}

/**
 * Null or empty reasons yield an empty string rather than "[]", so the credential field is blank
 * when there are no reasons.
 */
private fun convertReasonsToJsonString(reasons: List<OkToTravelRepoReasons>?): String =
    if (reasons.isNullOrEmpty())
        ""
    else
        jsonFromList(OkToTravelRepoReasons::class.java, reasons)

private fun convertFlightSegmentsToJsonString(flights: List<Flight>, bookingRef: String): String {
    // A flight without a journey gets a Journey with an empty id and with zero index,
    // totalSegments and stops, instead of failing.
    val segments = flights.map { flight ->
        OkToTravelFlightSegments(
            mapAirports(flight.airports),
            mapCarriers(flight.carriers),
            mapFlightLegs(flight.flightLegs),
            Journey(flight.journey?.id ?: "", flight.journey?.index ?: 0, flight.journey?.totalSegments ?: 0, flight.journey?.stops ?: 0)
        )
    }
    // The segment list and the booking reference are serialized together as one object.
    return jsonFromObject(OkToTravelInternalSegments::class.java,
        OkToTravelInternalSegments(segments, bookingRef)
    )
}

// Planned times fall back to the scheduled local time when missing
private fun mapAirports(airports: FlightAirport): LegFlightAirports {
    // A missing country code becomes an empty string, and the other origin fields are copied as
    // they are.
    val origin = AirportOriginDetails(
        airports.originDeparture.code,
        airports.originDeparture.terminal,
        airports.originDeparture.countryCode ?: "",
        airports.originDeparture.plannedDepartureUtcDateTime ?: airports.originDeparture.scheduledDepartureLocalDatetime,
        airports.originDeparture.plannedDepartureLocalDateTime ?: airports.originDeparture.scheduledDepartureLocalDatetime,
        airports.originDeparture.localTimeZone,
        airports.originDeparture.cityName
    )
    val destination = AirportDestinationDetails(
        airports.destination.code,
        airports.destination.terminal,
        airports.destination.countryCode ?: "",
        airports.destination.plannedArrivalLocalDateTime ?: airports.destination.scheduledArrivalLocalDatetime,
        airports.destination.plannedArrivalUtcDateTime ?: airports.destination.scheduledArrivalLocalDatetime,
        airports.destination.localTimeZone,
        airports.destination.cityName
    )
    return LegFlightAirports(origin, destination)
}

/**
 * The marketing carrier comes first and the operating carrier second, and each copies its code,
 * flight number and name.
 */
private fun mapCarriers(carriers: AirlineCarriers): Carriers =
    Carriers(
        CarriersDetails(
            carriers.marketing.code,
            carriers.marketing.flightNumber,
            carriers.marketing.name
        ),
        CarriersDetails(
            carriers.operating.code,
            carriers.operating.flightNumber,
            carriers.operating.name
        )
    )

/**
 * Each leg is mapped with the same rules as the flight's own airports, including the planned-time
 * fallbacks, and no legs give an empty list.
 */
private fun mapFlightLegs(flightLegs: List<FlightAirport>): List<LegFlightAirports> = flightLegs.map {
    mapAirports(it)
}

// Json API

private fun <E> jsonFromList(type: Class<E>, obj: List<E>?): String {

    if (obj != null) {
        // A parameterized List<E> type is needed because a list's runtime Class loses its element
        // type, so Moshi would not know how to adapt E.
        val listType = Types.newParameterizedType(
            List::class.java, type
        )
        // KotlinJsonAdapterFactory lets Moshi serialize Kotlin classes by reflection.
        val adapter = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter<List<E>>(listType)
        return adapter.toJson(obj)
    } else {
        return ""
    }
}

private fun <E> jsonFromObject(type: Class<E>, obj: E): String {
    return moshi(type).toJson(obj)
}

/**
 * Builds a fresh reflection-backed adapter for a single non-generic class, while generic lists go
 * through jsonFromList.
 */
private fun <T> moshi(clazz: Class<T>): JsonAdapter<T> {
    return Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<T>(clazz)
}
