/*
 * Groups one segment's airports and carriers with a list of per-leg LegFlightAirports entries and
 * the itinerary Journey they relate to.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

import org.dorrolio.contactless.services.flights.itinerary.model.Journey

data class OkToTravelFlightSegments(
    val airports: LegFlightAirports,
    val carriers: Carriers,
    val flightLegs: List<LegFlightAirports>,
    val journey: Journey
)
