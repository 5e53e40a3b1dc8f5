/*
 * Payload of the Finished state: the issued credential's cred_id and offer, both nullable.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class CredentialFinishedData(
    @Json(name = "cred_id") val credentialId: String?,
    @Json(name = "offer") val offer: Offer?
)
