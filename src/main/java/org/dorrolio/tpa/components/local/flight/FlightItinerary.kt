/*
 * Groups a user's flights under one booking reference, with an optional handler.
 */
package org.dorrolio.tpa.components.local.flight

data class FlightItinerary(
    val userId: String,
    val bookingRef: String,
    val handler: String?,
    val flightList: List<Flight>,
)
