/*
 * Moshi maps four JSON fields: two match flags, each paired with a date kept as an unparsed
 * String.
 */
package org.dorrolio.contactless.services.image.transactionstatus.model

import com.squareup.moshi.Json

data class Status(
    @Json(name = "polMatch") val polMatch: Boolean,
    @Json(name = "polMatchDate") val polMatchDate: String,
    @Json(name = "passMatch") val passMatch: Boolean,
    @Json(name = "passMatchDate") val passMatchDate: String
)
