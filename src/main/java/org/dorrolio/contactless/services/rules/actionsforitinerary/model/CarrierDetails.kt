/*
 * Carrier code, name and flight number; none is nullable, so every key must be present.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

data class CarrierDetails(
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "flightNumber")
    val flightNumber: String
)
