/*
 * Holds the arrival airport code, terminal and country, with the planned arrival time kept as
 * separate UTC and local strings, all non-null.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.request

data class Destination(
    val code: String,
    val terminal: String,
    val countryCode: String,
    val plannedArrivalUtcDatetime: String,
    val plannedArrivalLocalDatetime: String
)
