/*
 * Moshi reads an airport information reply into a message and a list of DataDetails city entries.
 */
package org.dorrolio.contactless.services.info.airports.model

import com.squareup.moshi.Json

data class AirportInformationResponse(
    @Json(name = "message") val message: String,
    @Json(name = "data") val data: List<DataDetails>
)
