/*
 * Wraps a single access token string, with no type or expiry.
 */
package org.dorrolio.tpa.components.repository.account.credentials.model

data class ApiAccessToken(val accessToken: String)
