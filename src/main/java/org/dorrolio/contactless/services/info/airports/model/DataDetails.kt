/*
 * Holds one city entry of an airport information reply. Moshi fills iataLocation and country from
 * nested JSON objects, and the other fields from plain strings.
 */
package org.dorrolio.contactless.services.info.airports.model

import com.squareup.moshi.Json

data class DataDetails(
    @Json(name = "cityName") val cityName: String,
    @Json(name = "cityCode") val cityCode: String,
    @Json(name = "iataLocation") val iataLocation: IataLocationDetails,
    @Json(name = "country") val country: CountryDetails,
    @Json(name = "localTimeZone") val localTimeZone: String
)
