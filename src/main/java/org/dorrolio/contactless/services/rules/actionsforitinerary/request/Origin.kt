/*
 * Departure point with terminal, country code and planned departure times in UTC and local form,
 * all kept as strings.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class Origin(
    val code: String,
    val terminal: String,
    val countryCode: String,
    val plannedDepartureUtcDatetime: String,
    val plannedDepartureLocalDatetime: String
)
