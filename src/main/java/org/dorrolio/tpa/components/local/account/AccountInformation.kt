package org.dorrolio.tpa.components.local.account

/**
 * User account details. Some of the information linked to the
 * user/sponsee's personal data
 *
 * @param userId The unique identifier of the user
 *
 * @param hasGivenBiometricConsent The current state of the user giving their consent
 * for the app to use any of their device's biometric aspects
 *
 * @param pushNotificationToken The token for push notifications
 *
 * @param normeliaProvisioningToken The token for Normelia Identity
 */
data class AccountInformation(
    val userId: String,
    val hasGivenBiometricConsent: Boolean,
    val pushNotificationToken: String?,
    val normeliaProvisioningToken: String?
)
