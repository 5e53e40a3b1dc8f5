/*
 * Parameter object that wraps a single AirlineHandler value.
 */
package org.dorrolio.tpa.components.repository.flights.airlines.model

data class CarrierParams(val handler: AirlineHandler)
