package org.dorrolio.tpa.components.repository.normelia.credentials

import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelRepoReasons

/**
 * No field has a default or is nullable, so callers must supply every value. Lists may be empty.
 * The local datetimes are plain strings, so their format is not checked here.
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
