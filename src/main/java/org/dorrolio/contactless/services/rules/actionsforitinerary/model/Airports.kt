/*
 * Origin and destination pair; neither is nullable, so Moshi requires both keys.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

data class Airports(
    @Json(name = "origin")
    val origin: Origin,
    @Json(name = "destination")
    val destination: Destination
)
