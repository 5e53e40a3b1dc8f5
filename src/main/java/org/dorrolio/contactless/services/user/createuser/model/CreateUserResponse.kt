package org.dorrolio.contactless.services.user.createuser.model

import com.squareup.moshi.Json

/**
 * API object containing the response from the create user.
 */
data class CreateUserResponse(
    @Json(name = "message") val message: String
)
