/*
 * Holds one flight segment's route, schedule and carrier as plain strings, together with the
 * Journey it belongs to.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

/**
 * Generated equality compares the attached Journey as well as every string field.
 */
data class TravelStatusFlightSegment(
    val journey: Journey,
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
