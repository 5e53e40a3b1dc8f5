/*
 * Pairs a location type code with its description, nested inside IataLocationDetails.
 */
package org.dorrolio.tpa.components.repository.airportinfo

data class LocationTypeDetails(
    val code: String,
    val description: String
)
