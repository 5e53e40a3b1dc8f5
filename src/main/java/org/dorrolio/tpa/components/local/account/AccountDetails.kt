package org.dorrolio.tpa.components.local.account

/**
 * User account details. The utmost details of information linked to the
 * user/sponsee's personal data unlike the [AccountInformation] and [AccountLink]
 * which only requires the bare minimum
 *
 * @param userId The unique identifier of the user
 *
 * @param sponseeId The unique identifier of the linked user/sponsee account
 *
 * @param pushNotificationToken The token for push notifications
 *
 * @param createdAt The ISOTime for the creation of the user's account
 *
 * @param updatedAt The ISOTime for the last change of the user's account
 *
 * @param hasGivenBiometricConsent The current state of the user giving their consent
 * for the app to use any of their device's biometric aspects
 *
 * @param lastBiometricConsentUpdate The ISOTime for the last change of the
 * biometric consent
 *
 * @param normeliaProvisioningToken The token for Normelia Identity
 */
data class AccountDetails(
    val userId: String,
    val sponseeId: String?,
    val pushNotificationToken: String?,
    val createdAt: String,
    val updatedAt: String,
    val hasGivenBiometricConsent: Boolean,
    val lastBiometricConsentUpdate: String,
    val normeliaProvisioningToken: String?
)
