/*
 * Carrier record holding a code, a display name and its AirlineHandler.
 */
package org.dorrolio.tpa.components.repository.flights.airlines.model

data class Airline(
    val code: String,
    val name: String,
    val airlineHandler: AirlineHandler
)
