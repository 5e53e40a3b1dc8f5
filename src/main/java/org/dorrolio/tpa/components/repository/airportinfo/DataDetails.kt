/*
 * One city entry: codes, IATA location, country details and local time zone.
 */
package org.dorrolio.tpa.components.repository.airportinfo

data class DataDetails(
    val cityName: String,
    val cityCode: String,
    val iataLocation: IataLocationDetails,
    val country: CountryDetails,
    val localTimeZone: String
)
