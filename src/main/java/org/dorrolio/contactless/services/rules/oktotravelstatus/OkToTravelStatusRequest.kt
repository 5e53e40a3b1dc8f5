/*
 * Groups the passenger, flight segments and health credentials sent for a travel-status check;
 * unlike its sibling types, no field carries a JSON name override.
 */
package org.dorrolio.contactless.services.rules.oktotravelstatus

import org.dorrolio.contactless.services.rules.ruleforitenary.request.HealthCredential

data class OkToTravelStatusRequest(
    val passenger: Passenger,
    val flightSegments: List<TravelStatusFlightSegment>,
    val healthCredentials: List<HealthCredential>,
)
