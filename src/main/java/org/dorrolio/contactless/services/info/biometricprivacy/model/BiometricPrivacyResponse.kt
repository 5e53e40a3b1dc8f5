/*
 * Moshi-decoded payload that pairs a message with the list of partner privacy entries.
 */
package org.dorrolio.contactless.services.info.biometricprivacy.model

import com.squareup.moshi.Json

data class BiometricPrivacyResponse(
    @Json(name = "message") val message: String,
    @Json(name = "partnerInformation") val partnerInformation: List<PartnerInformation>
)
