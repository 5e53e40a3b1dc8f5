/*
 * Carries the airport code used to request airport information.
 */
package org.dorrolio.tpa.components.repository.airportinfo

data class AirportInformationData(val code: String)
