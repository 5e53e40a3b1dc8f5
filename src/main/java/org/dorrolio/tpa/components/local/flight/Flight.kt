/*
 * Immutable flight record tying a user to airports, carriers, legs and actions; only the journey
 * may be null.
 */
package org.dorrolio.tpa.components.local.flight

data class Flight(
        val id: String,
        val userId: String,
        val type: String,
        val journey: LocalJourney?,
        val airports: FlightAirport,
        val carriers: AirlineCarriers,
        val flightLegs: List<FlightAirport>,
        val actions: List<FlightAction>
)
