/*
 * Holds a destination airport's details, with planned arrival given as both local and UTC datetime
 * strings alongside the local time zone.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class AirportDestinationDetails(
    val code: String,
    val terminal: String,
    val countryCode: String,
    val plannedArrivalLocalDatetime: String,
    val plannedArrivalUtcDatetime: String,
    val localTimeZone: String,
    val cityName: String
)
