/*
 * Holds one token grant plus the local time it was recorded.
 */
package org.dorrolio.tpa.components.repository.oauth

import java.util.Date

data class AccessTokenResponse(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val expires: Long,
    val lastUpdated: Date
)
