/*
 * Holds the decoded presentation request; absent string fields default to empty, while
 * requestedAttributes stays nullable and loosely typed.
 */
package org.dorrolio.contactless.services.general.qr.model

import com.squareup.moshi.Json

data class RequestPresentationsExtracted(
    val ver: String = "",
    val name: String = "",
    @Json(name = "requested_attributes") val requestedAttributes: Map<String,Any?>?,
    val nonce: String = "",
    val version: String = ""
)
