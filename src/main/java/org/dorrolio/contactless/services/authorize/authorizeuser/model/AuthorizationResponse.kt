/*
 * Moshi model for the /hello reply, read from its "message" JSON field.
 */
package org.dorrolio.contactless.services.authorize.authorizeuser.model

import com.squareup.moshi.Json

data class AuthorizationResponse(
    @Json(name = "message")
    val message: String,
)
