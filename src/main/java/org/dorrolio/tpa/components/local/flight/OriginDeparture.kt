/*
 * Holds a departure point's code, terminal, city and time zone, with a required scheduled local
 * time and nullable planned times.
 */
package org.dorrolio.tpa.components.local.flight

data class OriginDeparture(
    val code: String,
    val terminal: String,
    val countryCode: String?,
    val scheduledDepartureLocalDatetime: String,
    val plannedDepartureUtcDateTime: String?,
    val plannedDepartureLocalDateTime: String?,
    val localTimeZone: String,
    val cityName: String
)
