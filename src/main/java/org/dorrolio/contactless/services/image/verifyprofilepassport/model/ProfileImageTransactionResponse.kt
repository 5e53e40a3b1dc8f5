/*
 * Moshi maps a message and a single photoMatch flag from same-named JSON keys.
 */
package org.dorrolio.contactless.services.image.verifyprofilepassport.model

import com.squareup.moshi.Json

data class ProfileImageTransactionResponse(
    @Json(name = "message") val message: String,
    @Json(name = "photoMatch") val photoMatch: Boolean
)
