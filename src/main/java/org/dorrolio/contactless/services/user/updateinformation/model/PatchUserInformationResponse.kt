/*
 * Carries one text message that Moshi reads from the JSON key message.
 */
package org.dorrolio.contactless.services.user.updateinformation.model

import com.squareup.moshi.Json

data class PatchUserInformationResponse(
    @Json(name = "message") val message: String
)
