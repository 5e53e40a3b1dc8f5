/*
 * Moshi reads an airports list reply into a message and its list of Airport entries.
 */
package org.dorrolio.contactless.services.info.airports.model

import com.squareup.moshi.Json

data class AirportsListResponse(
    @Json(name = "message") val message: String,
    @Json(name = "airports") val airports: List<Airport>
)
