/*
 * Pairs a credential type name with the ok-to-travel claim values it carries.
 */
package org.dorrolio.contactless.services.verity.issuecredential.request

data class OkToTravelCredentialRequest(
    val credentialType: String,
    val credentialData: OkToTravelCredentialData
)
