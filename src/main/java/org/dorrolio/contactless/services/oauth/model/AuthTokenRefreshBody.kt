/*
 * Body of the refresh call, naming the client and its refresh token.
 */
package org.dorrolio.contactless.services.oauth.model

data class AuthTokenRefreshBody(
    val clientId: String,
    val refreshToken: String
)
