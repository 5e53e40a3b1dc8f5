/*
 * Pairs a location type code with its description, nested inside IataLocationDetails.
 */
package org.dorrolio.contactless.services.info.airports.model

import com.squareup.moshi.Json

data class LocationTypeDetails(
    @Json(name = "code") val code: String,
    @Json(name = "description") val description: String
)
