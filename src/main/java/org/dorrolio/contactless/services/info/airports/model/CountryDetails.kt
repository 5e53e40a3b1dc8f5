/*
 * Holds the country subdivision and country code that sit inside each DataDetails entry.
 */
package org.dorrolio.contactless.services.info.airports.model

import com.squareup.moshi.Json

data class CountryDetails(
    @Json(name = "countrySubDivision") val countrySubDivision: String,
    @Json(name = "countryCode") val countryCode: String
)
