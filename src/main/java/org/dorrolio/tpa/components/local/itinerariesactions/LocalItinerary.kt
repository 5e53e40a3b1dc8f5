/*
 * Ties a user id and a booking reference to a list of flight segments.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalItinerary(val userId: String,
                          val bookingRef: String,
                          val localFlightSegments: List<LocalFlightSegment>)
