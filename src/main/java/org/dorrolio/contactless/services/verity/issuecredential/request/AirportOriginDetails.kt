/*
 * Holds an origin airport's details; the UTC departure parameter comes before the local one, which
 * is the reverse of the destination's order, so positional arguments must be placed carefully.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class AirportOriginDetails(
    val code: String,
    val terminal: String,
    val countryCode: String,
    val plannedDepartureUtcDatetime: String,
    val plannedDepartureLocalDatetime: String,
    val localTimeZone: String,
    val cityName: String
)
