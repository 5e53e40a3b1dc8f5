/*
 * Pairs a flight itinerary with health credential attributes, which may be null.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import org.dorrolio.tpa.components.local.flight.FlightItinerary

data class TestResultAndFlightItinerary (
    val healthCredentialAttributes: HealthCredentialAttributes?,
    val flightItinerary: FlightItinerary
)
