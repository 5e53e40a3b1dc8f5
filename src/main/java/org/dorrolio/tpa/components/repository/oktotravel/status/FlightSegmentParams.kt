/*
 * Describes one flight segment: its id, flight number, route, dates, carrier and city names, plus
 * its owning journey.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class FlightSegmentParams(
    val journeyParams: JourneyParams,
    val segmentId: String,
    val flightNumber: String,
    val origin: String,
    val destination: String,
    val departureDate: String,
    val arrivalDate: String,
    val carrier: String,
    val destinationCityName: String,
    val originCityName: String
)
