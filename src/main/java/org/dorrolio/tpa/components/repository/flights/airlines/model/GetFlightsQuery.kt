/*
 * Flight query values: a required carrier code, plus an optional departure date and booking
 * reference.
 */
package org.dorrolio.tpa.components.repository.flights.airlines.model

data class GetFlightsQuery(val carrierCode: String, val departureDate: String?, val bookingReference: String?)
