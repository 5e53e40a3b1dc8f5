/*
 * Pairs a departure endpoint with an arrival endpoint as one immutable value.
 */
package org.dorrolio.tpa.components.local.flight

data class FlightAirport(
    val originDeparture: OriginDeparture,
    val destination: OriginArrival,
)
