/*
 * Moshi model pairing the required marketing and operating carrier details, each read from the
 * JSON key of the same name.
 */
package org.dorrolio.contactless.services.rules.actionsforitinerary.model

import com.squareup.moshi.Json

data class Carriers(
    @Json(name = "marketing")
    val marketing: CarrierDetails,
    @Json(name = "operating")
    val operating: CarrierDetails
)
