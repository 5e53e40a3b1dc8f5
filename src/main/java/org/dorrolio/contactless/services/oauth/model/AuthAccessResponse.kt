package org.dorrolio.contactless.services.oauth.model

/**
 * Answer of login and refresh. expires is the token lifetime in seconds; refreshToken may be absent.
 */
data class AuthAccessResponse(
    val accessToken: String,
    val refreshToken: String?,
    val tokenType: String,
    val expires: Long
)
