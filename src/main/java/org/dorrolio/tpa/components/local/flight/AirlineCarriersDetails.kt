/*
 * Immutable carrier record in which the code, flight number and name are all non-null strings.
 */
package org.dorrolio.tpa.components.local.flight

data class AirlineCarriersDetails(val code: String, val flightNumber: String, val name: String)
