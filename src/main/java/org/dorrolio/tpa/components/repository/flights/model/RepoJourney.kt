/*
 * Describes one booking journey with its flight segments and airline handler; stops defaults to
 * totalSegments - 1, so three segments mean two stops.
 */
package org.dorrolio.tpa.components.repository.flights.model

import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler

data class RepoJourney(
    val id: String,
    val index: Int,
    val totalSegments: Int,
    val bookingRef: String,
    val airlineHandler: AirlineHandler,
    val stops: Int = (totalSegments - 1),
    val flightSegments: List<Flight>,
)
