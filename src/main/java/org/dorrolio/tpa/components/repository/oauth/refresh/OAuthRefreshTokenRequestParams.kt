/*
 * Holds the client id and refresh token sent in a refresh request.
 */
package org.dorrolio.tpa.components.repository.oauth.refresh

data class OAuthRefreshTokenRequestParams(
    val grantType: String = "refresh_token",
    val clientId: String,
    val refreshToken: String
)
