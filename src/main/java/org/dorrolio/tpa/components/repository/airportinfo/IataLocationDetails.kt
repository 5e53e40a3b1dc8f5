/*
 * Describes an IATA location by name, codes and nested location type.
 */
package org.dorrolio.tpa.components.repository.airportinfo

data class IataLocationDetails(
    val name: String,
    val code: String,
    val numericCode: String,
    val locationType: LocationTypeDetails,
)
