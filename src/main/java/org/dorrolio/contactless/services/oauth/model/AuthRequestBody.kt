package org.dorrolio.contactless.services.oauth.model

/**
 * Body of the login call: the identity provider's id token and the client it was issued to.
 */
data class AuthRequestBody(
    val idToken: String,
    val clientId: String,
    val provider: String
)
