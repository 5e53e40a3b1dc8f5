package org.dorrolio.contactless.services.user.deleteinformation.model

import com.squareup.moshi.Json

/**
 * API object containing the response from the delete user information.
 */
data class DeleteUserInformationResponse(
    @Json(name = "message") val message: String
)
