/*
 * Builds a rules-service ChecklistRequest from a stored passport and a booking's flight itinerary.
 * The public map is the only entry point: it pairs the passport's nationality, birth date and
 * expiry with the itinerary's segments. A flight becomes a segment only when it has at least one
 * leg and a non-null journey, so flights missing either are dropped from the request rather than
 * causing a failure.
 */
package org.dorrolio.tpa.components.repository.checklist.map

import org.dorrolio.contactless.services.rules.checklist.ChecklistFlightSegments
import org.dorrolio.contactless.services.rules.checklist.ChecklistItineraries
import org.dorrolio.contactless.services.rules.checklist.ChecklistJourney
import org.dorrolio.contactless.services.rules.checklist.ChecklistPassenger
import org.dorrolio.contactless.services.rules.checklist.ChecklistRequest
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.local.flight.LocalJourney

/**
 * Holds no state, so one instance can serve any number of map calls.
 */
class ChecklistRequestMapper {

    fun map(
        encryptedPassport: EncryptedPassport,
        flightItinerary: FlightItinerary
    ) = ChecklistRequest(
        passenger = mapEncryptedPassport(encryptedPassport),
        singleJourneyItinerary = mapFlightItinerary(flightItinerary)
    )

    /**
     * Only these three passport fields are sent, and passportExpiry is renamed to expiryDate.
     */
    private fun mapEncryptedPassport(
        encryptedPassport: EncryptedPassport
    ) = ChecklistPassenger(
        nationality = encryptedPassport.nationality,
        birthDate = encryptedPassport.birthDate,
        expiryDate = encryptedPassport.passportExpiry,
    )

    /**
     * Passing borderChecking as zero constant.
     */
    private fun mapFlightItinerary(flightItinerary: FlightItinerary) = ChecklistItineraries(
        bookingRef = flightItinerary.bookingRef,
        itineraryVersion = 0,
        flightSegments = mapFlightList(flightItinerary.flightList)
    )

    private fun mapFlightList(flightList: List<Flight>): List<ChecklistFlightSegments> =
        flightList.mapNotNull {
            // City codes and names come from the first leg only, while the departure and arrival
            // times below come from the flight-level airports.
            it.flightLegs.firstOrNull()?.let { flightLeg ->
                if (it.journey == null) {
                    null
                } else {
                    // segmentId reuses the flight's id, and both the flight number and the carrier
                    // code come from the marketing carrier.
                    ChecklistFlightSegments(
                        segmentId = it.id,
                        journey = mapJourney(localJourney = it.journey),
                        flightNumber = it.carriers.marketing.flightNumber,
                        originCityCode = flightLeg.originDeparture.code,
                        originCityName = flightLeg.originDeparture.cityName,
                        destinationCityCode = flightLeg.destination.code,
                        destinationCityName = flightLeg.destination.cityName,
                        carrierCode = it.carriers.marketing.code,
                        departureDate = it.airports.originDeparture.scheduledDepartureLocalDatetime,
                        arrivalDate = it.airports.destination.scheduledArrivalLocalDatetime
                    )

                }
            }

        }

    /**
     * Copies the journey fields one to one, with stops feeding journeySegmentIndex.
     */
    private fun mapJourney(localJourney: LocalJourney): ChecklistJourney = ChecklistJourney(
        id = localJourney.id,
        journeyIndex = localJourney.index,
        totalSegments = localJourney.totalSegments,
        journeySegmentIndex = localJourney.stops
    )

}
