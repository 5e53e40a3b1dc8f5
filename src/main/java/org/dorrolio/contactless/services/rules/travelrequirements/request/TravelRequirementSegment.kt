/*
 * Describes one flight segment for a requirement lookup, carrying the itinerary Journey with route
 * codes, city names, dates, flight number and carrier; dates stay plain strings.
 */
package org.dorrolio.contactless.services.rules.travelrequirements.request

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

data class TravelRequirementSegment(
        val journey: Journey,
        val segmentId: String,
        val flightNumber: String,
        val origin: String,
        val originCityName: String,
        val destination: String,
        val destinationCityName: String,
        val departureDate: String,
        val arrivalDate: String,
        val carrier: String
)
