package org.dorrolio.contactless.services.user.getdetails.model

import com.squareup.moshi.Json

import org.json.JSONObject

/**
 * Response object that represents a user in the output.
 */
data class User(
    @Json(name = "userId") val userId: String,
    @Json(name = "sponseeId") val sponseeId: String?,
    @Json(name = "pushNotificationToken") val pushNotificationToken: String?,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "updatedAt") val updatedAt: String,
    @Json(name = "hasGivenBiometricConsent") val hasGivenBiometricConsent: Boolean,
    @Json(name = "lastBiometricConsentUpdate") val lastBiometricConsentUpdate: String,
    @Json(name = "normeliaProvisioningToken") val normeliaProvisioningToken: JSONObject?
)
