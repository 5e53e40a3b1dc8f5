/*
 * Response body whose message and transactionId Moshi reads from same-named JSON keys.
 */
package org.dorrolio.contactless.services.image.profileimagehash.model

import com.squareup.moshi.Json

data class ProfileImageHashResponse(
    @Json(name = "message") val message: String,
    @Json(name = "transactionId") val transactionId: String
)
