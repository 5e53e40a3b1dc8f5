/*
 * Groups the origin and destination airport details of a single flight leg.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class LegFlightAirports(
    val origin: AirportOriginDetails,
    val destination: AirportDestinationDetails
)
