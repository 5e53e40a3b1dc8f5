/*
 * Holds the claims of an ok-to-travel credential, all as plain strings: the travel status, extra
 * information, a flight-segments field, and, for both origin and destination, the airport,
 * terminal, operating carrier, flight number and scheduled local date-time.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class OkToTravelCredentialData(
    val okToTravel: String,
    val additionalInformation: String,
    val flightSegments: String,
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
)
