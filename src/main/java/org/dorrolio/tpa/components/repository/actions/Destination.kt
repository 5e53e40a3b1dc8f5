/*
 * Value holder for an arrival point, with the planned arrival time kept as both UTC and local
 * strings.
 */
package org.dorrolio.tpa.components.repository.actions

data class Destination (
        val code: String,
        val terminal: String,
        val countryCode: String,
        val plannedArrivalUtcDateTime: String,
        val plannedArrivalLocalDateTime: String
)
