/*
 * Holds the IATA name, code and numeric code of a city entry, plus its nested location type;
 * numericCode is kept as a String.
 */
package org.dorrolio.contactless.services.info.airports.model

import com.squareup.moshi.Json

data class IataLocationDetails(
    @Json(name = "name") val name: String,
    @Json(name = "code") val code: String,
    @Json(name = "numericCode") val numericCode: String,
    @Json(name = "locationType") val locationType: LocationTypeDetails
)
