/*
 * Holds OAuth credentials for JSON storage, with expiresAt the absolute expiry and expiryDuration
 * the millisecond span ending there.
 */
package org.dorrolio.tpa.components.repository.account.credentials.model

import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class AccountCredentials(
    val accessToken: String,
    val type: String,
    val refreshToken: String,
    val expiryDuration: Long,
    val expiresAt: Date,
)
