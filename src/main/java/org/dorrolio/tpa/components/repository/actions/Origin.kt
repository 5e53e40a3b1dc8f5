/*
 * Departure counterpart of Destination, with the planned departure time kept as both UTC and local
 * strings.
 */
package org.dorrolio.tpa.components.repository.actions

data class Origin (
        val code: String,
        val terminal: String,
        val countryCode: String,
        val plannedDepartureUtcDateTime: String,
        val plannedDepartureLocalDateTime: String
)
