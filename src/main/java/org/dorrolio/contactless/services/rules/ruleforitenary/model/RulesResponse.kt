package org.dorrolio.contactless.services.rules.ruleforitenary.model

import com.squareup.moshi.Json

/**
 * A message and a result code
 */
data class RulesResponse(
    @Json(name = "message")
    val message: String,
    @Json(name = "resultCode")
    val resultCode: String
)
