/*
 * Describes one partner entry decoded by Moshi, where each JSON key matches its property name and
 * type is numeric.
 */
package org.dorrolio.contactless.services.info.biometricprivacy.model

import com.squareup.moshi.Json

data class PartnerInformation(
    @Json(name = "name") val name: String,
    @Json(name = "privacyUrl") val privacyUrl: String,
    @Json(name = "tncUrl") val tncUrl: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "type") val type: Int,
    @Json(name = "code") val code: String
)
