/*
 * Models one presentation-request attachment whose decoded request is computed from data.base64 at
 * construction, and is null when that string is null.
 */
package org.dorrolio.contactless.services.general.qr.model

import com.squareup.moshi.Json

data class RequestPresentationsAttachItem(
    @Json(name = "@id") val id: String,
    @Json(name = "mime-type") val mimeType: String,
    val data: Data,
    @Transient val requestPresentationsExtracted: RequestPresentationsExtracted? =
        (data.base64.decodeItem(RequestPresentationsExtracted::class.java))
)
