/*
 * Holds three optional user settings for a patch request, each null unless given.
 */
package org.dorrolio.contactless.services.user.updateinformation.request

data class PatchUserInformationRequest(
    private val hasGivenBiometricConsent: Boolean? = null,
    private val pushNotificationToken: String? = null,
    private val normeliaProvisioningToken: String? = null
)
