package org.dorrolio.contactless.services.user.getdetails.model

import com.squareup.moshi.Json

/**
 * API object containing the response from the get user details.
 */
data class UserDetailsResponse(
    @Json(name = "message") val message: String,
    @Json(name = "user") val user: User
)
