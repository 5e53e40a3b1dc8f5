/*
 * Describes an arrival point: its scheduled local time is required, while the planned times and
 * country code may be null.
 */
package org.dorrolio.tpa.components.local.flight

data class OriginArrival(
    val code: String,
    val terminal: String,
    val countryCode: String?,
    val scheduledArrivalLocalDatetime: String,
    val plannedArrivalUtcDateTime: String?,
    val plannedArrivalLocalDateTime: String?,
    val localTimeZone: String,
    val cityName: String,
)
