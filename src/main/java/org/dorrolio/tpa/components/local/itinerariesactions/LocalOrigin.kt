/*
 * Mirrors LocalDestination for departure: location codes, then the scheduled local, planned UTC
 * and planned local departure times, all kept as strings.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalOrigin(val code: String,
                       val terminal: String,
                       val countryCode: String,
                       val scheduledDepartureLocalDateTime: String,
                       val plannedDepartureUtcDateTime: String,
                       val plannedDepartureLocalDateTime: String)
