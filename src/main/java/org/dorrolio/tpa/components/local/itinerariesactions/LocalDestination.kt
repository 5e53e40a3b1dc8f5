/*
 * Describes the arrival side of a trip as an immutable value: location codes, then the scheduled
 * local, planned UTC and planned local arrival times, all kept as plain strings.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalDestination(val code: String,
                            val terminal: String,
                            val countryCode: String,
                            val scheduledArrivalLocalDateTime: String,
                            val plannedArrivalUtcDateTime: String,
                            val plannedArrivalLocalDateTime: String)
