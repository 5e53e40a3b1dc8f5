/*
 * Inputs for one login call; provider has a default value.
 */
package org.dorrolio.tpa.components.repository.oauth.login

data class OAuthLoginRequestParams(
    val idToken: String,
    val clientId: String,
    val provider: String = "google"
)
