/*
 * Repository-layer airport lookup result: a response message plus zero or more DataDetails.
 */
package org.dorrolio.tpa.components.repository.airportinfo

data class RepositoryAirportInformation(
    val message: String,
    val data: List<DataDetails>,
)
